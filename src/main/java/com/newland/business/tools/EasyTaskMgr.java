package com.newland.business.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * <p>Title: 任务池管理</p>
 * <p>Description: </p>
 * <p><b>换一种方式来实现对无变化任务池的管理</b></p>
 * <pre>   1.EasyTaskMgr t1 = new EasyTaskMgr("name");
 *              2.t1.newWork(new TaskWorker(){  ....                   });
 *              3.stop server => t1.endWork();
 * </pre>
 */
public class EasyTaskMgr extends Thread {
    public static EasyTaskMgr taskmgr = null;

    private List workerList = null;

    private Stack works = null;

    private int CST_WORK = 10;

    private int CST_YEAD_COUNT = 1;

    private int CST_MAIN_YEAD_COUNT = 1;

    private int CST_SLEEP_TIME = 5 * 1000;

    private String taskname = "";

    public static int CST_TIME_OUT = 60 * 60 * 3; // 3 小时

    public static int start_time = 0;

    private volatile boolean isDestory = true;

    public EasyTaskMgr(String taskname) {
        // start_time is static, so only the first instance sets it. It holds seconds since the
        // epoch.
        if (start_time == 0)
            start_time = (int) (System.currentTimeMillis() / 1000);

        this.taskname = taskname;
        workerList = new ArrayList();
        works = new Stack();
        isDestory = false;
    }

    /**
     * 单例模式获得对象
     * @param taskname String
     * @return EasyTaskMgr
     */
    public synchronized static EasyTaskMgr getDefault(String taskname) {

        // The taskname from the first call wins. Later names are ignored.
        if (taskmgr == null) {
            taskmgr = new EasyTaskMgr(taskname);
        }
        return taskmgr;
    }

    public EasyTaskMgr() {
        if (start_time == 0)
            start_time = (int) (System.currentTimeMillis() / 1000);
        workerList = new ArrayList();
        works = new Stack();
        isDestory = false;
    }

    /**
     * 无任务等待的次数
     * @param count
     */
    public void setYeadcount(int count) {
        CST_YEAD_COUNT = count;
    }

    /**
     * 总项无任务等待的次数
     * @param count
     */
    public void setMainYeadcount(int count) {
        CST_MAIN_YEAD_COUNT = count;
    }

    public void setSleeptime(int time) {
        CST_SLEEP_TIME = time;
    }

    /**
     * 任凭池中最大work数量
     * @param num
     */
    public void setWorkNumber(int num) {
        CST_WORK = num;
    }

    /**
     * 工作栈为空时调用，子类可在此补充任务
     */
    public void addTasks() {
        /** 可以不做实现 */
    }

    public static void debug(String msg) {
        System.out.println(msg);
    }

    /**
     * 新建一个线程进行监控 。
     * 主线程负责分配任务
     * 并且把其他已经执行完毕的或者第一次建立工作线程的工作撤销掉。分担内存
     * 负责平均负担工作，同时负责搞掉一些工作任务，使工作任务是动态的。
     * 如果有工作任务，就动态的增加到工作池中。
     */
    public void run() {
        log("Server Start");
        int sleepcount = 0; // 无任务动作等待次数

        while (!isDestory) {
            if (works.isEmpty()) {
                addTasks();
            }

            while (!works.isEmpty()) {
                boolean isAllBusy = true; // 是否所有的工作都去了
                debug("stack size " + works.size());

                // One task is handed out per pass of the outer loop, to the first idle worker in
                // list order. The stack pops the most recently pushed task first.
                synchronized (this) {
                    for (int i = 0; i < workerList.size(); i++) {
                        Worker worker = (Worker) workerList.get(i);

                        if (!worker.isBusy()) { // 如果有空闲的，就不去申请在去聚合了
                            log("Task " + taskname + " Assign task to worker ID : " + worker.getWkid());
                            worker.setWork((TaskWorker) works.pop());
                            isAllBusy = false;
                            break;
                        }
                    }
                }

                // No idle worker was found, so the remaining tasks stay on the stack until a later
                // pass frees a worker.
                if (isAllBusy) {
                    break;
                } // 所有都已经工作了 ，退出此处，拿出来一个处理一个
            }

            if (works.size() > 0) {
                log("Task " + taskname + " You have works : " + works.size() + " in stack");
            } else {
                synchronized (this) {
                    for (int i = 0; i < workerList.size(); i++) {
                        Worker worker = (Worker) workerList.get(i);

                        // A worker's sleepcount grows once per idle pass, which comes every busyTime
                        // (5 s). With the default of 1, a worker is retired on the manager's first
                        // check after two idle passes. Workers are only retired once the stack is
                        // empty.
                        if (!worker.isBusy() && worker.getSleepcount() > CST_YEAD_COUNT) {
                            worker.destory();
                            workerList.remove(i);
                            // Removing shifts the next worker into slot i, so the index steps back to
                            // avoid skipping it.
                            i--;
                        }
                    }
                }
            }

            doSleep(CST_SLEEP_TIME);

            // This check runs before the increment. With the default of 1, the manager stops on
            // the pass after it first sees an empty worker list. A value of 0 stops it after the
            // first pass. It never stops with tasks on the stack, and once stopped addWork pushes
            // none there.
            synchronized (this) {
                if (CST_MAIN_YEAD_COUNT <= sleepcount && works.isEmpty()) {
                    isDestory = true;
                    break;
                }
            }

            if (workerList.size() == 0) {
                sleepcount++;
            }
        }

        // This stays set, so isDestory() reports true once the manager loop has ended.
        isDestory = true;
    }

    public boolean isDestory() {
        return isDestory;
    }

    private boolean checkTimeOut() {
        int end_time = (int) (System.currentTimeMillis() / 1000);
        // Uses the shared start time, so it counts from the first instance ever built. The default
        // limit is 10800 s.
        if ((end_time - start_time) >= CST_TIME_OUT) {

            for (int i = 0; i < workerList.size(); i++) {
                Worker worker = (Worker) workerList.get(i);
                worker.destory();
                workerList.remove(i);
                i--;
            }
            return true;
        }
        return false;
    }

    /**
     * 搞掉所有的work
     */
    public synchronized void endWork() {
        // Sets each worker's flag and the manager's. A worker exits after its current task and
        // sleep, and the manager after its current pass.
        for (int i = 0; i < workerList.size(); i++) {
            Worker worker = (Worker) workerList.get(i);
            worker.destory();
        }
        isDestory = true;
    }

    /**
     * 激活工作
     */
    public synchronized void changeWork(String id, TaskWorker work) {
        for (int i = 0; i < workerList.size(); i++) {
            Worker worker = (Worker) workerList.get(i);

            // The id is compared as its decimal string. If nothing matches, the call does nothing.
            String wkid = "" + worker.getWkid();

            if (wkid.equalsIgnoreCase(id)) {
                worker.setWork(work);
                return;
            }
        }
    }

    /**
     * 动态增加一个任务
     * @param work，若没有空闲的工作线程则交给 addWork
     */
    public synchronized void newWork(TaskWorker work) {
        for (int i = 0; i < workerList.size(); i++) {
            Worker worker = (Worker) workerList.get(i);

            if (!worker.isBusy()) {
                // setWork marks the worker busy and resets its idle count. The task runs on that
                // worker's next pass, up to busyTime later.
                worker.setWork(work);
                return;
            }
        }
        addWork(work);
    }

    /**
     * 工具在此处动态增加任务。
     * @param work
     */
    public synchronized void addWork(TaskWorker work) {
        // Once CST_WORK workers exist, extra tasks wait on the stack for the manager to hand them
        // out. With the manager stopped, nobody would, so the task gets a worker of its own.
        if (workerList.size() >= CST_WORK && !isDestory) {
            works.push(work);
            return;
        }

        // Ids come from the list size at creation, so the third worker gets 3. The worker starts
        // out busy with this task, so its first loop runs it at once.
        Worker worker = new Worker(workerList.size() + 1, work);
        workerList.add(worker);

        worker.start();
    }

    class Worker extends Thread {
        private volatile boolean isDestory = false;

        private volatile boolean isBusy = false;

        private boolean isRun = false;

        private int sleepcount = 0;

        private int sleepTime = 4000;

        private int busyTime = 5 * 1000;

        private int id = 0;

        private TaskWorker work;

        Worker(int id, TaskWorker work) {
            this.work = work;
            this.id = id;
            isRun = true;
            isDestory = false;
            isBusy = true;
        }

        public int getSleepcount() {
            return sleepcount;
        }

        public int getWkid() {
            return id;
        }

        private void init() {
            isBusy = true;
            sleepcount = 0;
        }

        public void setWork(TaskWorker work) {
            // The task is in place before the worker is marked busy, so a worker that wakes in
            // between never reruns the old one.
            this.work = work;
            init();
        }

        public boolean isBusy() {
            return isBusy;
        }

        public boolean isRun() {
            return isRun;
        }

        public void useWorker() {
            isDestory = false;
        }

        public void setRunType(boolean isRun) {
            this.isRun = isRun;
        }

        public void run() { // 执行相应的任务
            while (!isDestory) {
                while (isRun && !isDestory) {
                    doWork();
                    // Each task runs once per setWork. Later passes with no new work only count as
                    // idle.
                    isBusy = false;
                    doSleep(busyTime);
                }

                // This is reached only after setRunType(false). The worker then polls every 4 s
                // until it is destroyed.
                doSleep(sleepTime);
            }

            log("Work ID : " + id + " end work");
        }

        public void destory() {
            isDestory = true;
        }

        private void doWork() {
            if (isBusy) {
                TaskWorker wk = work;
                if (wk == null) {
                    log("Work ID : " + id + " , do None!");
                    return;
                }
                log("Work ID : " + id + " , Name : " + wk.getName() + " Start");

                long st = System.currentTimeMillis();
                wk.doWork(); // 执行具体工作
                long et = System.currentTimeMillis();

                log("Work ID : " + id + " , Name : " + wk.getName() + " Deal Time:" + (et - st));
            } else {
                sleepcount++;
                log("Work ID : " + id + " , Task " + taskname + " just sleep");
            }
        }
    } // end of woker

    /**
     * 程序休息
     */
    public static void doSleep(int time) {
        try {
            // An interrupt just ends the sleep early, and the caller carries on.
            Thread.sleep(time);
        } catch (InterruptedException ite) {}
    }

    public static void log(String message) {
        log(message, 1);
    }

    public static void log(String message, int debug) {
        System.out.println(message);
    }

    public static void main(String[] arg) {
        final EasyTaskMgr task = new EasyTaskMgr();
        task.start();

        String desc = "";
        while (true) {
            try {
                // Input is read one character at a time. A newline dispatches the collected line,
                // and "end" or the end of the input leaves the loop and stops the workers.
                int c = System.in.read();
                if (c == -1) break;
                if (c == '\n') {
                    log("actions = " + desc);
                    desc = desc.toLowerCase();

                    if (desc.startsWith("add")) { // add thread
                        desc = desc.substring(3);
                        TaskWorker worker = new TaskWorker() {
                            public void doWork() {
                                log("this is add work!");
                            }

                            public String getName() {
                                return "test add";
                            }
                        };

                        task.addWork(worker);
                    } else if (desc.startsWith("update")) { // update thread
                        String memo = desc.substring(6);
                        memo.split(" ");
                    } else if (desc.startsWith("new")) { // {work id}
                                                         // {to work}
                    } else if (desc.startsWith("end")) {
                        break;
                    }
                    desc = "";
                    continue;
                }
                desc += ((char) c);
            } catch (Exception e) {
                log(e.toString());
            }
        }
        task.endWork();
        return;
    }
}
