package com.valmerel.v364droidsdk.core.keychain;

import android.content.Context;

import app.core.ReflectiveValue;

import c1.d_2;

import h1.c_2;

import keychain.KeyChainOpenCallback;
import keychain.MobileKeyDao;

public class KeyChainDatabase_Impl
extends KeyChainDatabase {
    public volatile MobileKeyDao plantDaoImpl;

    @Override
    public final h1.b_2 b(c1.a_2 config) {
        d_2 roomOpenHelper = new d_2(config, new KeyChainOpenCallback(this));
        Context context = config.b;
        String string = config.c;
        // This fails before any helper is built if config carries no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        c_2 configuration = (c_2)config.a;
        configuration.getClass();
        return new h1.b_2(context, string, roomOpenHelper);
    }

    @Override
    public final c1.b_2 a() {
        return new c1.b_2(this, new String[]{"plant", "mobile_key", "log_lock"});
    }

    /**
     * Lazy creation with a double check. The volatile field makes the unlocked read see a fully
     * built DAO, and the recheck under the lock keeps one MobileKeyDao per database.
     */
    @Override
    public final ReflectiveValue plantDao() {
        if (this.plantDaoImpl != null) {
            return this.plantDaoImpl;
        }
        synchronized (this) {
            if (this.plantDaoImpl == null) {
                this.plantDaoImpl = new MobileKeyDao(this);
            }
            MobileKeyDao mobileKeyDao = this.plantDaoImpl;
            return mobileKeyDao;
        }
    }
}
