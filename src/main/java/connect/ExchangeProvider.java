/*
 * Returns an ExchangeResult when asked.
 */
package connect;

public interface ExchangeProvider {

    ExchangeResult getExchange();
}
