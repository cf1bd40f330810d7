// Stand-in for the logger library behind BSSPLoggerWriterProxy (com.newland.ILogger is not available):
// writes each record as one line through java.util.logging, with the thread's transaction and message ids.
package com.newland.ILogger;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BSSPLoggerWriter {
    private static final Logger logger = Logger.getLogger(BSSPLoggerWriter.class.getName());
    /** Logger levels by the proxy's level number, FATAL 0 to TRACE 5. */
    private static final Level[] LEVELS = {Level.SEVERE, Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.FINEST};
    private static final AtomicLong txSeq = new AtomicLong();

    /** The deal of one thread: its transaction id, operator and the last message id written in it. */
    private static class Deal {
        final String txId = System.currentTimeMillis() + "-" + txSeq.incrementAndGet();
        String operatorId = "";
        int msgId = 0;
    }

    private final ThreadLocal<Deal> deal = ThreadLocal.withInitial(Deal::new);

    private void write(Level level, String record, Object... args) {
        Deal d = deal.get();
        d.msgId++;
        logger.log(level, "TxId=" + d.txId + " MsgId=" + d.msgId + " " + record + " " + Arrays.toString(args));
    }

    private void write(int logLevel, String record, Object... args) {
        if (logLevel <= getLogLevel()) {
            write(LEVELS[Math.max(0, logLevel)], record, args);
        }
    }

    public void recordDealBegin(String operatorId, String requestSource, String acceptCity, String invokeName) {
        Deal d = new Deal();
        d.operatorId = operatorId;
        deal.set(d);
        write(Level.INFO, "DealBegin", operatorId, requestSource, acceptCity, invokeName);
    }

    public void recordReqBsspBegin(String sysfuncId, String processCode) {
        write(Level.INFO, "ReqBsspBegin", sysfuncId, processCode);
    }

    public void recordReqBsspBegin(String operatorId, String requestSource, String acceptCity, String invokeName,
            String sysfuncId, String processCode) {
        write(Level.INFO, "ReqBsspBegin", operatorId, requestSource, acceptCity, invokeName, sysfuncId, processCode);
    }

    public void recordResBsspEnd(String resultType, String resultCode, String flag) {
        write(Level.INFO, "ResBsspEnd", resultType, resultCode, flag);
    }

    public void recordDealEnd(String resultType, String resultCode, String content) {
        write(Level.INFO, "DealEnd", resultType, resultCode, content);
    }

    public void recordDealDetail(int logLevel, String logType, String sourceName, String content) {
        write(logLevel, "DealDetail", logType, sourceName, content);
    }

    public void recordGenaralLog(int logLevel, String sourceName, int rowId, String content) {
        write(logLevel, "GenaralLog", sourceName + ":" + rowId, content);
    }

    public String getTxId() {
        return deal.get().txId;
    }

    public int getMsgId() {
        return deal.get().msgId;
    }

    public String getOperatorId() {
        return deal.get().operatorId;
    }

    /** The highest level written, from the java.util.logging level of this logger. */
    public int getLogLevel() {
        for (int i = LEVELS.length - 1; i > 0; i--) {
            if (logger.isLoggable(LEVELS[i])) {
                return i;
            }
        }
        return 0;
    }

    public boolean isTraceDeal() {
        return getLogLevel() == LEVELS.length - 1;
    }
}
