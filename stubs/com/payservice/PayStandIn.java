// Stand-in for the payment provider's app SDK (Alipay, method 11, and WeChat Pay, method 12), which
// can't be had here. Every payment answers "not paid"; only a test's own call to markNextPaid()
// lets the next payment answer "paid".
package com.payservice;

public final class PayStandIn {
    private static boolean nextPaid;

    private PayStandIn() {
    }

    /** Pays orderNumber (amount in yuan) with the given method; true only when it was paid. */
    public static synchronized boolean pay(int method, String orderNumber, String amount) {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    /** For tests: the next call to pay() answers "paid". */
    public static synchronized void markNextPaid() {
        nextPaid = true;
    }
}
