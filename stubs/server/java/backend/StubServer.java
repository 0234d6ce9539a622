package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own backend (the REST API under the many *.example host names, the legacy
 * index.php paths and the car-source service on port 20032). It listens on 127.0.0.1: 443 (HTTPS, with the
 * certificate of target/stub-keystore.jks), 80 (HTTP) and 20032 (HTTP), routes on the path alone and keeps its
 * state in memory (see Store). The test JVM points every host name at 127.0.0.1 through stubs/hosts.
 *
 * Java API for tests and the start command:
 * <ul>
 *   <li>{@link #start()}: starts the server once per JVM (idempotent; if the ports are already held by another
 *       class loader's copy it returns quietly);</li>
 *   <li>{@link #lastSmsCode(String)}: the last SMS code issued to a phone;</li>
 *   <li>{@link #reset()}: forgets everything users did and goes back to the seed data.</li>
 * </ul>
 * System properties: backend.keystore (default target/stub-keystore.jks), backend.keystore.password
 * (default changeit), backend.httpsPort (443), backend.httpPort (80), backend.carPort (20032),
 * backend.log=true to print each request.
 */
public final class StubServer {

    /** Every area of the backend registers its routes here. Later areas add one line each. */
    static void registerAreas(Router router) {
        ConfigArea.register(router);
        AccountArea.register(router);
        UploadArea.register(router);
        CargoArea.register(router);
        WaybillArea.register(router);
        TrackArea.register(router);
        OwnerArea.register(router);
        DriverArea.register(router);
        DriverCargoArea.register(router);
        WalletArea.register(router);
        IntegralArea.register(router);
        BiddingArea.register(router);
        CaptainArea.register(router);
        GasArea.register(router);
        FleetArea.register(router);
        CarSourceArea.register(router);
        AddressArea.register(router);
        BankCardArea.register(router);
        FeedbackArea.register(router);
        MessageArea.register(router);
        ContractArea.register(router);
    }

    /**
     * The last code per phone is also kept as a system property (a plain string), so lastSmsCode answers from
     * any class loader's copy of this class, whichever copy serves.
     */
    private static final String SMS_PROPERTY = "backend.stub.sms.";

    private static final List<HttpServer> servers = new ArrayList<HttpServer>();
    private static volatile boolean started;
    private static ExecutorService executor;

    private StubServer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        int httpsPort = Integer.getInteger("backend.httpsPort", 443);
        int httpPort = Integer.getInteger("backend.httpPort", 80);
        int carPort = Integer.getInteger("backend.carPort", 20032);
        if (portInUse(httpsPort) && portInUse(httpPort)) {
            // Another class loader's copy (or another process) already serves; nothing to do.
            started = true;
            return;
        }
        Store.get();
        Router router = new Router();
        registerAreas(router);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger n = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stub-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        try {
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            add(https, router);
            add(HttpServer.create(new InetSocketAddress(lo, httpPort), 64), router);
            add(HttpServer.create(new InetSocketAddress(lo, carPort), 64), router);
        } catch (BindException e) {
            stopServers();
            started = true;
            System.err.println("[backend] ports already bound, assuming another copy serves: " + e.getMessage());
            return;
        } catch (Exception e) {
            stopServers();
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
        for (HttpServer s : servers) {
            s.start();
        }
        started = true;
    }

    /** Stops listening (tests normally leave it running for the whole JVM). */
    public static synchronized void stop() {
        stopServers();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        started = false;
    }

    /** Forgets all users, waybills, files, codes… and goes back to the seed data. */
    public static void reset() {
        Store.get().reset();
        for (String k : System.getProperties().stringPropertyNames()) {
            if (k.startsWith(SMS_PROPERTY)) {
                System.clearProperty(k);
            }
        }
    }

    /**
     * Credits money to an account's wallet as an incoming bank transfer to its cloud sub-account (cloudAcc)
     * would: the balance grows and a ledger row is written. This is how a consignor's wallet gets funds here,
     * since online recharge goes through the payment services, whose stand-ins answer unpaid.
     */
    public static void deposit(long userId, String amount) {
        Store s = Store.get();
        synchronized (s) {
            Rec u = s.users().get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            java.math.BigDecimal a = new java.math.BigDecimal(amount);
            u.addMoney("money", a);
            WaybillArea.addLedger(u, 1, a, "银行转账充值", 0);
        }
    }

    /** The user id of the account of this phone and level, or 0 if there is none. */
    public static long userId(String phone, int level) {
        Store s = Store.get();
        synchronized (s) {
            Rec u = AccountArea.find(phone, level);
            return u == null ? 0 : u.id();
        }
    }

    /** The wallet balance of an account ("0.00"), or null if there is none. */
    public static String balance(long userId) {
        Store s = Store.get();
        synchronized (s) {
            Rec u = s.users().get(userId);
            return u == null ? null : u.s("money");
        }
    }

    /** The last SMS code issued to this phone (any type), or null if none was sent. */
    public static String lastSmsCode(String phone) {
        return System.getProperty(SMS_PROPERTY + phone);
    }

    static void rememberSmsCode(String phone, String code) {
        System.setProperty(SMS_PROPERTY + phone, code);
    }

    private static void add(HttpServer s, Router router) {
        s.createContext("/", router);
        s.setExecutor(executor);
        servers.add(s);
    }

    private static void stopServers() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
    }

    private static boolean portInUse(int port) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore", "target/stub-keystore.jks");
        char[] pass = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        File f = new File(path);
        if (!f.isFile()) {
            throw new IllegalStateException("key store " + f.getAbsolutePath()
                    + " is missing (made by tools/make-cert.sh)");
        }
        KeyStore ks = null;
        Exception last = null;
        for (String type : new String[]{KeyStore.getDefaultType(), "JKS", "PKCS12"}) {
            InputStream in = new FileInputStream(f);
            try {
                KeyStore k = KeyStore.getInstance(type);
                k.load(in, pass);
                ks = k;
                break;
            } catch (Exception e) {
                last = e;
            } finally {
                in.close();
            }
        }
        if (ks == null) {
            throw last;
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
