package exchange;

/**
 * The key agreement state an asymmetric handshake runs with.
 */
public interface KeyExchangeContext {
}
