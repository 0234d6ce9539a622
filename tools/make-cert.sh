#!/bin/bash
# A self-signed certificate for every host name of stubs/hosts, for the backend stand-in's HTTPS port;
# the same keystore is the JVM's trust store in the tests and the start command.
set -euo pipefail
cd "$(dirname "$0")/.."
ks=target/stub-keystore.jks
[ -f $ks ] && [ $ks -nt stubs/hosts ] && exit 0
mkdir -p target && rm -f $ks
san=$(awk '!/^#/ && $2 != "" {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
keytool -genkeypair -keystore $ks -storepass changeit -keypass changeit -alias stub -keyalg RSA -keysize 2048 \
  -validity 3650 -dname "CN=backend stand-in" -ext "SAN=$san,ip:127.0.0.1" -noprompt >/dev/null
