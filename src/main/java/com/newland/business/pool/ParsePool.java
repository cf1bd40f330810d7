package com.newland.business.pool;

import com.newland.business.config.BossSysConf;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * 池管理类
 */
public class ParsePool {
    private static ObjectPool oOp = null;
    private static volatile boolean bInit = false;


    public ParsePool() {
    }

    /**
     * 取当前的object池
     * @return ObjectPool
     */
    public static ObjectPool getObjectPool(){
        return oOp;
    }

    /**
     * 从池中借得对象
     * @throws Exception
     * @return Object
     */
    public static Object borrowObject() throws Exception{
        Object obj = null;

        // Lazy start on first borrow. init is synchronized and checks bInit again, so concurrent
        // first callers create one pool; bInit is volatile, so a caller that sees it set sees oOp.
        if(!bInit) init();
        if(bInit) obj = oOp.borrowObject();

        return obj;
    }

    /**
     * 池的初始化
     */
    public static synchronized void init(){
        //是否已经初始化池
        if(bInit) return;
        //取出最大对象数与超时等待时间
        String[] aConfig = BossSysConf.getParsePool();
        GenericObjectPool.Config config = new GenericObjectPool.Config();
        // aConfig[0] is the maximum active count, aConfig[1] the wait in milliseconds. A
        // non-numeric value throws NumberFormatException and leaves bInit false.
        config.maxActive = Integer.parseInt(aConfig[0]);
        config.maxWait = Long.parseLong(aConfig[1]);
        // Returned objects are checked by ParseObjectFactory.validateObject.
        config.testOnReturn=true;
        //创建对象池
        oOp = new GenericObjectPool(new ParseObjectFactory(), config);
        bInit = true;
    }

    /**
     * 归还对象到池中
     * @param obj Object
     */
    public static void returnObject(Object obj) throws Exception{
        // Before init has run, returned objects are ignored.
        if(bInit) oOp.returnObject(obj);
    }
}
