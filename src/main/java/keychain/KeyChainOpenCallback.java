package keychain;

import c1.d_2;

import com.valmerel.v364droidsdk.core.keychain.KeyChainDatabase_Impl;

/**
 * Keeps the database implementation passed at construction.
 */
public final class KeyChainOpenCallback extends d_2.a_2 {
  public final KeyChainDatabase_Impl database;

  public KeyChainOpenCallback(final KeyChainDatabase_Impl database) {
    this.database = database;
  }
}
