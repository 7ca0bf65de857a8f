/*
 * Sets up the app-wide default Realm. setInitRealm initializes Realm if needed, then configRealm
 * builds an encrypted configuration and installs it as the default. It must run before any code
 * opens Realm through the default configuration.
 */
package com.aldatro.ppsd.database;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.utils.PreferenceHelper;
import com.aldatro.ppsd.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDBConfig {
    /**
     * Last configuration built by configRealm; null until it first runs.
     */
    public static RealmConfiguration realmConfig;
    public static int version = 1;

    public static void setInitRealm() {
        if (Realm.getDefaultConfiguration() == null) {
            Realm.init(PPApplication.Companion.getInstance());
        }
        configRealm(version);
    }

    public static void configRealm(int ver) {
        // 首次使用时生成64字节密钥，并以十六进制字符串保存
        String key = PreferenceHelper.readString(PPApplication.Companion.getInstance(), "DBKey");
        // Null means no key is stored yet. The generated key is saved as hex and reused on later
        // launches, because the same key is needed to open the encrypted file again.
        if (key == null) {
            byte[] pattern = Utils.generate64ByteKey();
            key = Utils.printKey(pattern);
            PreferenceHelper.write(PPApplication.Companion.getInstance(), "DBKey", key);
        }
        // Any schema version change that needs a migration deletes the stored data instead of
        // migrating it.
        realmConfig = new RealmConfiguration.Builder()
                .name("PPSD_Realm")
                .allowQueriesOnUiThread(true)
                .schemaVersion(ver)
                .allowWritesOnUiThread(true)
                .encryptionKey(Utils.parseHexString(key))  // encrypt file
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(realmConfig);
    }
}
