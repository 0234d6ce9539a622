/*
 * Maps a JSON internationalisation document onto plain objects that Gson fills by reflection. The
 * root holds a localizedStrings block and a config block. localizedStrings has twelve separate
 * table classes, one per language key, and each table declares the same twenty-one String fields,
 * one per UI text key. config holds a defaultLanguage string and an ordered list of title/value
 * option pairs. Fields bind to JSON keys spelled like the field names, except the two Chinese
 * tables, whose hyphenated keys need @SerializedName; any key absent from the document leaves its
 * field null, and getters return what was stored.
 */
package com.beltara.driver.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the parsed document. Gson creates it through the implicit no-argument constructor and
 * writes both fields directly by reflection, without calling the setters. The setters therefore
 * only matter to code that builds or edits an instance itself. Either field is null when its
 * top-level key is missing or explicitly null in the JSON, so callers should check before chaining
 * into nested getters.
 */
public class I18Bean {


    private LocalizedStringsBean localizedStrings;
    /**
     * Bound to the key config. Nothing in this file links its defaultLanguage or languageOptions
     * values to the tables under localizedStrings, so any lookup from a configured language to a
     * table happens in calling code.
     */
    private ConfigBean config;

    /**
     * Returns the stored reference, not a copy, so changes made through the returned bean's
     * setters show up through this root afterwards.
     */
    public LocalizedStringsBean getLocalizedStrings() {
        return localizedStrings;
    }

    /**
     * Replaces the whole set of language tables in one assignment; null is accepted and makes
     * getLocalizedStrings return null afterwards.
     */
    public void setLocalizedStrings(LocalizedStringsBean localizedStrings) {
        this.localizedStrings = localizedStrings;
    }

    /**
     * Returns null when the JSON had no config key or set it to null, because Gson leaves the
     * field at its default in both cases.
     */
    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Stores the given reference as is, with no copying and no validation of its contents.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }



    /**
     * Groups the per-language string tables under one JSON object. Each field binds to a key of
     * the same name, so an input like {"en": {...}, "ja": {...}} fills en and ja and leaves the
     * other ten fields null. The twelve table classes share no supertype or interface. Code that
     * picks a table by language code must therefore branch to each getter separately, and a new
     * text key has to be added as a field, getter and setter to all twelve classes for every
     * language to read it.
     */
    public static class LocalizedStringsBean {
        /**
         * A hyphen cannot appear in a Java identifier, so the annotation binds this field to the
         * JSON key zh-Hans. Without it Gson would look for the key zhHans, and the
         * simplified-Chinese table would stay null. The annotation also applies on output, so
         * toJson writes the key back as zh-Hans.
         */
        @SerializedName("zh-Hans")
        private ZhHansBean zhHans;

        /**
         * Bound to the key en by its field name; like every table here it stays null if that key
         * is absent, and no other table is used in its place.
         */
        private EnBean en;

        @SerializedName("zh-Hant")
        private ZhHantBean zhHant;

        /**
         * Bound to the key ja. Gson matches names case-sensitively, so an object under JA or ja-JP
         * would not reach this field.
         */
        private JaBean ja;

        /**
         * Bound to the key ko; an explicit JSON null for this key has the same result as a missing
         * key, a null field.
         */
        private KoBean ko;

        /**
         * Bound to the key es. Its table object is parsed into a fresh EsBean, with any unknown
         * inner keys skipped by Gson's default behaviour.
         */
        private EsBean es;

        /**
         * Bound to the key fr. Only the bare two-letter key is recognised here; a regional key
         * such as fr-CA has no field, and Gson ignores keys it cannot bind.
         */
        private FrBean fr;

        /**
         * Bound to the key de; if the document repeats a language key under another spelling, only
         * the exact spelling de reaches this field.
         */
        private DeBean de;

        /**
         * Bound to the key pt, holding a PtBean whose fields mirror those of every other table in
         * this class.
         */
        private PtBean pt;

        /**
         * Bound to the key ru. Any strings left null here stay null; this class has no fallback to
         * the en table.
         */
        private RuBean ru;

        /**
         * Bound to the key ar. The table stores text only and carries no information about writing
         * direction.
         */
        private ArBean ar;

        /**
         * Bound to the key th, the last table declared. Declaration order has no effect on
         * parsing, because Gson matches fields by name rather than by position in the JSON.
         */
        private ThBean th;

        /**
         * Returns the table read from zh-Hans, or null when that key was absent or null.
         */
        public ZhHansBean getZhHans() {
            return zhHans;
        }

        /**
         * A table set here is written under zh-Hans on serialisation because of the annotation on
         * the field.
         */
        public void setZhHans(ZhHansBean zhHans) {
            this.zhHans = zhHans;
        }

        /**
         * Returns the en table exactly as parsed; a null result means the document had no en key,
         * and the caller has to choose any substitute.
         */
        public EnBean getEn() {
            return en;
        }

        public void setEn(EnBean en) {
            this.en = en;
        }

        /**
         * Returns the table read from zh-Hant. It is a different class from the zh-Hans table even
         * though the fields are identical, so one cannot be assigned where the other is expected
         * without copying field by field.
         */
        public ZhHantBean getZhHant() {
            return zhHant;
        }

        public void setZhHant(ZhHantBean zhHant) {
            this.zhHant = zhHant;
        }

        /**
         * Returns the ja table or null; there is no lazy creation of an empty table when the key
         * was missing.
         */
        public JaBean getJa() {
            return ja;
        }

        public void setJa(JaBean ja) {
            this.ja = ja;
        }

        public KoBean getKo() {
            return ko;
        }

        public void setKo(KoBean ko) {
            this.ko = ko;
        }

        /**
         * Returns the stored es reference; edits through its setters change the table held here.
         */
        public EsBean getEs() {
            return es;
        }

        public void setEs(EsBean es) {
            this.es = es;
        }

        public FrBean getFr() {
            return fr;
        }

        public void setFr(FrBean fr) {
            this.fr = fr;
        }

        public DeBean getDe() {
            return de;
        }

        public void setDe(DeBean de) {
            this.de = de;
        }

        public PtBean getPt() {
            return pt;
        }

        public void setPt(PtBean pt) {
            this.pt = pt;
        }

        /**
         * Returns the ru table; all getters in this class read their field directly with no lookup
         * or conversion.
         */
        public RuBean getRu() {
            return ru;
        }

        public void setRu(RuBean ru) {
            this.ru = ru;
        }

        public ArBean getAr() {
            return ar;
        }

        public void setAr(ArBean ar) {
            this.ar = ar;
        }

        /**
         * Returns the th table or null. To choose a table from a code string, callers need their
         * own mapping to these twelve getters.
         */
        public ThBean getTh() {
            return th;
        }

        public void setTh(ThBean th) {
            this.th = th;
        }

        /**
         * String table for the en key. Its twenty-one String fields bind to JSON keys spelled
         * exactly like the fields, underscores included, such as about_us and log_out_tip. A key
         * missing from this language's object stays null here rather than taking text from another
         * table. Gson accepts a JSON string for each field and also turns a number or boolean into
         * its text form, while an object or array under one of these keys makes the whole parse
         * fail.
         */
        public static class EnBean {
            /**
             * These field names are the JSON keys themselves. Renaming one, for example about_us
             * to aboutUs, would leave it null for every document that still uses the underscore
             * spelling.
             */
            private String about_us;

            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            /**
             * log_out and log_out_tip are independent keys; supplying one in the JSON does not
             * fill the other.
             */
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            /**
             * Declared last, while its accessors come first; the member order in this class does
             * not follow the field order, so find members by name.
             */
            private String mine;

            /**
             * Returns null when the en object has no mine key.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            /**
             * language and language_set are two distinct keys. Each is read separately, and
             * neither is derived from the other.
             */
            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            /**
             * Getter names keep the field's underscore, so the accessor for base_info is
             * getBase_info rather than getBaseInfo.
             */
            public String getBase_info() {
                return base_info;
            }

            /**
             * Gson does not call this setter while parsing; it assigns the base_info field
             * directly.
             */
            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }

            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }



            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            /**
             * Returns whatever text the document stored under log_out for en, unchanged.
             */
            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the text stored under current_version for this language; it does not read
             * any version number from the running program.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the zh-Hant key, reached through LocalizedStringsBean.getZhHant. Its
         * field set and key spellings match EnBean, but as a separate type it cannot be passed
         * where an EnBean is expected. Keys missing from the zh-Hant object are null here even
         * when the en table has them.
         */
        public static class ZhHantBean {
            /**
             * Bound to the key about_us inside the zh-Hant object; the outer hyphenated key only
             * selects this table and has no bearing on inner key names.
             */
            private String about_us;

            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns null if the zh-Hant object omits mine.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            /**
             * Returns the language_set text for zh-Hant, which is stored separately from the
             * language text returned by getLanguage.
             */
            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            /**
             * Returns the log_out_tip text; it may be null even when log_out is present, since
             * each key is parsed on its own.
             */
            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the current_version string exactly as written in the zh-Hant object; nothing
             * here formats or fills it in.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the ja key. Like the other tables it has the twenty-one snake_case
         * fields and no behaviour beyond get and set. Because the JSON keys inside are English
         * identifiers, the same key names appear in every language's object and only the values
         * differ.
         */
        public static class JaBean {
            /**
             * Bound to the inner key about_us; the two blank lines below it have no effect on
             * binding.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the stored mine text or null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            /**
             * Returns base_info for ja; Gson has already placed the raw string in the field, so no
             * further parsing happens on access.
             */
            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            /**
             * login_password and pay_password are separate keys; a ja object that supplies only
             * one leaves the other null.
             */
            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the ja current_version text as parsed.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the ko key, shaped like every other table class in
         * LocalizedStringsBean. Gson instantiates it through its implicit no-argument constructor
         * when the ko key holds an object.
         */
        public static class KoBean {
            /**
             * Bound to about_us; a key in the ko object that matches no field here is skipped
             * without error by Gson's default behaviour.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns mine for ko, or null when it was not supplied.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            /**
             * Returns the log_out text; a JSON number written under log_out would arrive here as
             * its text form.
             */
            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the ko current_version string unchanged.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the es key. It holds only text; pluralisation, placeholders or other
         * formatting in the values are not interpreted by this class.
         */
        public static class EsBean {
            /**
             * Bound to about_us in the es object; keys are matched case-sensitively, so About_Us
             * would not fill it.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the es mine text, possibly null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            /**
             * Returns the es login_password text, stored separately from pay_password.
             */
            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the es current_version text exactly as read.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the fr key, reached through LocalizedStringsBean.getFr. Its twenty-one
         * fields default to null until Gson assigns values read from the fr object.
         */
        public static class FrBean {
            /**
             * Bound to the key about_us inside the fr object.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the fr mine text; a null means the fr object had no such key or set it to
             * null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            /**
             * Returns log_out for fr; there is no substitution from log_out_tip or any other key.
             */
            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the fr current_version text as parsed.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the de key. It is structurally identical to EnBean, so code reading a
         * key from several languages has to repeat the same call on each distinct type.
         */
        public static class DeBean {
            /**
             * Bound to about_us; an explicit JSON null leaves it null, the same as omission.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns mine for de, or null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            /**
             * Returns user_guide_tip, which is independent of the user_guide key read by
             * getUser_guide.
             */
            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the de current_version text unchanged.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the pt key, filled by Gson from the pt object with the same snake_case
         * keys as every other table.
         */
        public static class PtBean {
            /**
             * Bound to about_us inside the pt object; the blank lines after it do not affect
             * binding.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns pt mine text, or null when absent.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            /**
             * Returns login_password for pt; supplying pay_password does not fill this field.
             */
            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the pt current_version string as read.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the ru key. Field values are Java Strings, so any Unicode text the JSON
         * carries is kept as is, with no transliteration or normalisation here.
         */
        public static class RuBean {
            /**
             * Bound to about_us in the ru object.
             */
            private String about_us;


            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the ru mine text or null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            /**
             * Returns log_out_tip for ru; it can be present while log_out is null or the other way
             * round.
             */
            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the ru current_version text unchanged.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the ar key. The text is stored exactly as parsed; this class adds no
         * direction marks and no reordering.
         */
        public static class ArBean {
            /**
             * Bound to about_us inside the ar object.
             */
            private String about_us;

            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the ar mine text, null if the ar object omitted it.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            /**
             * Returns clear_cache text for ar; it is only a stored string and performs no cache
             * operation.
             */
            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the ar current_version text as read.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the th key, the last per-language field in LocalizedStringsBean. It
         * follows the same rules as the others: keys bind by exact name, and absent keys leave
         * nulls.
         */
        public static class ThBean {
            /**
             * Bound to about_us in the th object.
             */
            private String about_us;

            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns mine for th, or null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }


            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }


            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }



            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            /**
             * Returns the th login_password text; pay_password is read and stored separately.
             */
            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the th current_version string unchanged.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }

        /**
         * String table for the zh-Hans key; the annotation on LocalizedStringsBean.zhHans routes
         * that hyphenated key here. The inner keys need no annotations because they are valid Java
         * identifiers, so they bind by field name like every other table.
         */
        public static class ZhHansBean {
            /**
             * Bound to about_us inside the zh-Hans object.
             */
            private String about_us;

            private String cancel;
            private String change_phone_number;
            private String clear_cache;
            private String confirm;
            private String current_version;
            private String delete_account;
            private String exit;
            private String help;
            private String language;
            private String language_set;
            private String log_out;
            private String log_out_tip;
            private String login_password;
            private String pay_password;
            private String setting;
            private String switch_account;
            private String user_guide;
            private String user_guide_tip;
            private String base_info;
            private String mine;

            /**
             * Returns the zh-Hans mine text or null.
             */
            public String getMine() {
                return mine;
            }

            public void setMine(String mine) {
                this.mine = mine;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getLanguage_set() {
                return language_set;
            }

            public void setLanguage_set(String language_set) {
                this.language_set = language_set;
            }

            /**
             * Returns base_info for zh-Hans as parsed.
             */
            public String getBase_info() {
                return base_info;
            }

            public void setBase_info(String base_info) {
                this.base_info = base_info;
            }




            public String getAbout_us() {
                return about_us;
            }

            public void setAbout_us(String about_us) {
                this.about_us = about_us;
            }

            public String getChange_phone_number() {
                return change_phone_number;
            }

            public void setChange_phone_number(String change_phone_number) {
                this.change_phone_number = change_phone_number;
            }

            public String getHelp() {
                return help;
            }

            public void setHelp(String help) {
                this.help = help;
            }

            public String getDelete_account() {
                return delete_account;
            }

            public void setDelete_account(String delete_account) {
                this.delete_account = delete_account;
            }

            public String getSwitch_account() {
                return switch_account;
            }

            public void setSwitch_account(String switch_account) {
                this.switch_account = switch_account;
            }

            public String getLog_out() {
                return log_out;
            }

            public void setLog_out(String log_out) {
                this.log_out = log_out;
            }

            /**
             * Returns log_out_tip for zh-Hans, independent of log_out.
             */
            public String getLog_out_tip() {
                return log_out_tip;
            }

            public void setLog_out_tip(String log_out_tip) {
                this.log_out_tip = log_out_tip;
            }

            public String getLogin_password() {
                return login_password;
            }

            public void setLogin_password(String login_password) {
                this.login_password = login_password;
            }

            public String getPay_password() {
                return pay_password;
            }

            public void setPay_password(String pay_password) {
                this.pay_password = pay_password;
            }

            public String getClear_cache() {
                return clear_cache;
            }

            public void setClear_cache(String clear_cache) {
                this.clear_cache = clear_cache;
            }

            public String getUser_guide() {
                return user_guide;
            }

            public void setUser_guide(String user_guide) {
                this.user_guide = user_guide;
            }

            public String getUser_guide_tip() {
                return user_guide_tip;
            }

            public void setUser_guide_tip(String user_guide_tip) {
                this.user_guide_tip = user_guide_tip;
            }

            public String getSetting() {
                return setting;
            }

            public void setSetting(String setting) {
                this.setting = setting;
            }

            public String getCancel() {
                return cancel;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public String getConfirm() {
                return confirm;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public String getExit() {
                return exit;
            }

            public void setExit(String exit) {
                this.exit = exit;
            }

            /**
             * Returns the zh-Hans current_version text; nothing in this class fills it from
             * program data.
             */
            public String getCurrent_version() {
                return current_version;
            }

            public void setCurrent_version(String current_version) {
                this.current_version = current_version;
            }
        }
    }

    /**
     * Holds the config block: a defaultLanguage string and a list of language options. Neither
     * value is checked here against the tables in LocalizedStringsBean. If defaultLanguage were
     * zh-Hans, for example, calling code would still have to map that string to getZhHans itself.
     * Both fields are null when their keys are absent.
     */
    public static class ConfigBean {
        /**
         * Plain string read from the defaultLanguage key and stored without validation.
         */
        private String defaultLanguage;
        /**
         * Gson reads the declared generic type to build each element as a LanguageOptionsBean. The
         * list keeps the JSON array order; an empty array gives an empty list, and a missing key
         * leaves null, so callers iterating it must handle both.
         */
        private List<LanguageOptionsBean> languageOptions;

        /**
         * Returns the defaultLanguage string as stored, possibly null.
         */
        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        /**
         * Accepts any string or null, with no check that a matching option or table exists.
         */
        public void setDefaultLanguage(String defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }

        /**
         * Returns the stored list itself rather than a copy; when that list is mutable, adding or
         * removing through it changes this bean.
         */
        public List<LanguageOptionsBean> getLanguageOptions() {
            return languageOptions;
        }

        /**
         * Stores the given list reference; later changes made to that list by the caller are
         * visible through getLanguageOptions.
         */
        public void setLanguageOptions(List<LanguageOptionsBean> languageOptions) {
            this.languageOptions = languageOptions;
        }

        /**
         * One entry of the languageOptions array, with a title and a value bound to JSON keys of
         * the same names. Nothing here enforces a relation between the two strings or between
         * value and defaultLanguage.
         */
        public static class LanguageOptionsBean {
            /**
             * Bound to the key title; null when an option object omits it.
             */
            private String title;
            /**
             * Bound to the key value; like title, it is stored exactly as given.
             */
            private String value;

            /**
             * Returns the option's title text.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the option's value string; any comparison against defaultLanguage or table
             * keys happens in calling code.
             */
            public String getValue() {
                return value;
            }

            /**
             * Stores the given value without checking it against the language tables.
             */
            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
