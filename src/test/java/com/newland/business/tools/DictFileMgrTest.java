/*
 * Tests the dictionary tools against the StandIn HTTP service and an FTP server on port 2122 whose
 * home is a temporary folder. DictFileMgr is built from a small config file written under target,
 * and its DictWorkerImpl workers fetch the dictionaries listed in DICTCFG. A fetched dictionary is
 * kept in the temp path and put on the FTPHOST folder under a .tmp name that is then renamed.
 * Further tests cover FtpMgr's file operations and EasyTaskMgr's worker threads.
 */
package com.newland.business.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.newland.business.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.BsspStandIn;

public class DictFileMgrTest {
	private static final int FTP_PORT = 2122;
	private static FtpServer ftp;
	/**
	 * Root folder of the FTP user; a remote path such as /databuffer/x is the file databuffer/x
	 * under it.
	 */
	private static File home;

	@BeforeClass
	public static void start() throws Exception {
		StandIn.start();
		home = Files.createTempDirectory("ftphome").toFile();
		ftp = BsspStandIn.startFtp(FTP_PORT, "dict", "dict", home);
	}

	@AfterClass
	public static void stop() {
		ftp.stop();
		StandIn.stop();
	}

	/**
	 * Joins the lines with \n, writes them to target/sName and returns that relative path for the
	 * DictFileMgr constructor; the target folder must already exist or Files.write throws.
	 */
	private static String cfg(String sName, String... lines) throws Exception {
		File f = new File("target", sName);
		Files.write(f.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		return "target/" + sName;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Polls every 200 ms, at most 100 times (about 20 s), until the file exists and contains the
	 * text; on timeout it just returns and the next assertion fails.
	 */
	private static void waitFor(File f, String sText) throws Exception {
		for (int i = 0; i < 100 && !(f.isFile() && read(f).contains(sText)); i++) {
			Thread.sleep(200);
		}
	}

	@Test
	public void fetchesEachDictionaryAndPutsItOnTheFtpHost() throws Exception {
		// The remote file is awaited rather than read at once, since the upload may finish after
		// doProcess returns.
		new DictFileMgr(cfg("dict.cfg", "HTTPCGISERVER=http://127.0.0.1:18300/bssp",
				"DICTCFG=testdict.dat 数据字典 99999999 GetBossDataDict", "FTPHOST=127.0.0.1 " + FTP_PORT + " dict dict /databuffer"))
				.doProcess();
		File remote = new File(home, "databuffer/testdict.dat");
		waitFor(remote, "身份证");
		assertTrue(read(remote).contains("<Entry_Name>身份证</Entry_Name>"));
		assertFalse(new File(home, "databuffer/testdict.dat.tmp").exists());
		assertTrue(read(new File(DictFileMgr.getTempPath(), "testdict.dat")).contains("身份证"));
		// "old" on the host lets the direct run of worker 0 be seen to replace the remote file.
		Files.write(remote.toPath(), "old".getBytes());
		new DictWorkerImpl(0).doWork();
		assertTrue(read(remote).contains("军官证"));
		remote.delete();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to capture the worker's log, and it is restored in
		// finally even if doWork throws.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			new DictWorkerImpl(0).doWork();
		} finally {
			System.setOut(out);
		}
		assertTrue(remote.isFile());
		assertTrue(log.toString("UTF-8").contains("重命名FTP状态：true"));
		// A folder in place of the .tmp name blocks the upload, so the remote file keeps "old".
		new File(home, "databuffer/testdict.dat.tmp").mkdir();
		Files.write(remote.toPath(), "old".getBytes());
		new DictWorkerImpl(0).doWork();
		assertEquals("old", read(remote));
	}

	@Test
	public void aServiceErrorKeepsTheLocalFileAndUploadsNothing() throws Exception {
		File local = new File(DictFileMgr.getTempPath(), "errdict.dat");
		// The previous local copy must survive a fetch from a service that does not exist.
		Files.write(local.toPath(), "previous".getBytes());
		new DictFileMgr(cfg("err.cfg", "HTTPCGISERVER=http://127.0.0.1:18300/bssp",
				"DICTCFG=errdict.dat 无此服务 99999999 NoSuchDict", "FTPHOST=127.0.0.1 " + FTP_PORT + " dict dict /databuffer"));
		new DictWorkerImpl(0).doWork();
		// Neither worker index may overwrite the local file or put one on the FTP host.
		new DictWorkerImpl(1).doWork();
		assertEquals("previous", read(local));
		assertFalse(new File(home, "databuffer/errdict.dat").exists());
	}

	@Test
	public void aConfigWithoutFtpHostOrCgiLeavesTheToolUninitialised() throws Exception {
		// Without FTPHOST, isInit stays false and a worker run writes no local file.
		new DictFileMgr(cfg("noftp.cfg", "HTTPCGISERVER=http://127.0.0.1:18300/bssp", "DICTCFG=noftp.dat 数据字典 99999999 GetBossDataDict"));
		assertFalse(DictFileMgr.isInit);
		new DictWorkerImpl(0).doWork();
		assertFalse(new File(DictFileMgr.getTempPath(), "noftp.dat").exists());
		// httpcgi is static and still holds the value from earlier configs, so it is cleared
		// before checking that a config without HTTPCGISERVER also leaves isInit false.
		DictFileMgr.httpcgi = "";
		new DictFileMgr(cfg("nocgi.cfg", "DICTCFG=nocgi.dat 数据字典 99999999 GetBossDataDict",
				"FTPHOST=127.0.0.1 " + FTP_PORT + " dict dict /databuffer"));
		assertFalse(DictFileMgr.isInit);
	}

	@Test
	public void ftpMgrPutsListsGetsRenamesAndDeletes() throws Exception {
		File local = Files.createTempDirectory("ftplocal").toFile();
		File src = new File(local, "a.dat");
		Files.write(src.toPath(), "数据字典".getBytes(StandardCharsets.UTF_8));
		FtpMgr mgr = new FtpMgr("127.0.0.1", FTP_PORT, "dict", "dict", "/up");
		// With suffix .tmp, a.dat is stored as a.dat.tmp in the manager's folder /up, and
		// renameFtpFile then turns it into b.dat.
		assertTrue(mgr.putFile(src.getPath(), mgr.getFilePath(), ".tmp"));
		assertTrue(mgr.renameFtpFile("a.dat.tmp", "b.dat"));
		assertArrayEquals(new String[] {"b.dat"}, mgr.fileList("/up"));
		assertTrue(mgr.getFile("b.dat", "/up/", local.getPath() + "/"));
		assertEquals("数据字典", read(new File(local, "b.dat")));
		assertTrue(mgr.deleteFile("/up/b.dat"));
		assertEquals(0, mgr.fileList("/up").length);
		// upload stores the file under its own path below the FTP root, as the check on home plus
		// src's path shows.
		assertTrue(mgr.upload(src.getPath()));
		assertTrue(new File(home, src.getPath()).isFile());
		File cn = new File(local, "数据.dat");
		Files.write(cn.toPath(), "x".getBytes());
		assertTrue(mgr.putFile(cn.getPath(), "/cn"));
		// A Chinese file name must come back unchanged from the FTP listing.
		assertArrayEquals(new Object[] {"数据.dat"}, mgr.fileObjList("/cn", ""));
		new File(home, "dir/a.dat").mkdirs();
		// The local folder's files go to /dir; the folder already at dir/a.dat stops a.dat, so the
		// call returns false, though b.dat arrives.
		assertFalse(mgr.putFile(local.getPath(), "/dir"));
		assertTrue(new File(home, "dir/b.dat").isFile());
		new File(local, "lst/b.dat").mkdirs();
		// A local folder at lst/b.dat blocks the download of b.dat, so getFileList returns false.
		assertFalse(mgr.getFileList(local.getPath() + "/lst/", "/dir"));
		FtpMgr wrong = new FtpMgr("127.0.0.1", FTP_PORT, "dict", "wrong", "/up");
		assertFalse(wrong.putFile(src.getPath(), "/up/"));
		// A wrong password fails the login, and getError reports 登陆失败.
		assertTrue(wrong.getError().contains("登陆失败"));
	}

	@Test
	public void easyTaskMgrRunsTasksAddedEitherWayAndEndStopsIt() throws Exception {
		// Counts the two tasks, the first added with newWork and the second with addWork; both
		// must run within 10 s.
		CountDownLatch done = new CountDownLatch(2);
		EasyTaskMgr mgr = new EasyTaskMgr("test");
		mgr.setMainYeadcount(100);
		mgr.start();
		for (int i = 0; i < 2; i++) {
			TaskWorker task = new TaskWorker() {
				public String getName() {
					return "count";
				}

				public void doWork() {
					done.countDown();
				}
			};
			if (i == 0) {
				mgr.newWork(task);
			} else {
				mgr.addWork(task);
			}
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// endWork must let the manager thread finish; join waits up to 10 s for it.
		mgr.endWork();
		mgr.join(10000);
		assertFalse(mgr.isAlive());
		CountDownLatch late = new CountDownLatch(2);
		EasyTaskMgr idle = new EasyTaskMgr("idle");
		idle.setWorkNumber(1);
		idle.setMainYeadcount(0);
		idle.setSleeptime(10);
		idle.start();
		// The idle manager gets up to 10 s before any work is added; tasks added after that must
		// still run.
		idle.join(10000);
		for (int i = 0; i < 2; i++) {
			idle.addWork(new TaskWorker() {
				public String getName() {
					return "late";
				}

				public void doWork() {
					late.countDown();
				}
			});
		}
		assertTrue(late.await(10, TimeUnit.SECONDS));
		idle.endWork();
	}
}
