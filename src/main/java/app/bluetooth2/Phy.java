/*
 * The two Bluetooth LE PHYs a connection can prefer: 1M and 2M.
 */
package app.bluetooth2;

public enum Phy {
    LE_1M, LE_2M
}
