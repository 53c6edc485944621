/*
 * Hands one stored result, possibly null, to a consumer when run, on whichever thread runs it.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    public final ValueConsumer consumer;
    public final Object result;

    public ResultDelivery(ValueConsumer consumer, Object result) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.consumer.accept(this.result);
    }
}
