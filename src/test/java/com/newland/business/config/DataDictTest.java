package com.newland.business.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;
import com.newland.business.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataDictTest {
	private static File dictDir;

	@BeforeClass
	public static void start() throws Exception {
		StandIn.start();
		// The new empty folder ensures no dictionary file is present at startup.
		dictDir = Files.createTempDirectory("dictdir").toFile();
		// This has to run before load2Memo, which reads the setting.
		StandIn.set("BOSS_DICT_CONF", "DictDir", dictDir.getPath());
		PubXmlConf.load2Memo();
	}

	@AfterClass
	public static void stop() {
		StandIn.stop();
	}

	@Test
	public void answersFromTheCacheLoadedFromTheService() {
		assertArrayEquals(new String[][] {{"1", "身份证"}, {"2", "护照"}, {"3", "军官证"}}, DataDict.getBossDict("1180", "0"));
		// With flag 2 only entries 2 and 3 of the same class come back.
		assertArrayEquals(new String[][] {{"2", "护照"}, {"3", "军官证"}}, DataDict.getBossDictFlag("1180", "0", 2));
		assertEquals("银行托收", DataDict.getBossDict("1103", "441", "2"));
		// An unknown entry code gives "", not null.
		assertEquals("", DataDict.getBossDict("1103", "441", "9"));
		assertEquals("VIP客户", DataDict.getBossDict_SM("1", "2"));
		assertEquals(2, DataDict1.getBossDict_SM("1").length);
		assertEquals("现金", DataDict1.getBossDict("1103", "441", "1"));
		assertEquals(1, DataDict1.getBossDictFlag("1103", "442", 2).length);
	}

	@Test
	public void anUncachedClassIsAskedForAndCached() {
		// DataDict1 returns nothing for class 1230/10, yet getBossDict_BSSP then returns its two
		// entries and the group appears in BossDataDictConf.
		assertEquals(0, DataDict1.getBossDict("1230", "10").length);
		assertArrayEquals(new String[][] {{"0", "正常"}, {"1", "停机"}}, DataDict.getBossDict_BSSP("10"));
		assertNotNull(ManageConf.getConfObj("BossDataDictConf").getGroupKeys("1230", "10"));
		assertEquals("停机", DataDict1.getBossDict_BSSP("10", "1"));
		assertEquals(0, DataDict.getBossDict("9999", "1").length);
	}

	@Test
	public void businessRelations() {
		String[][] rela = DataDict.getBossBusiRela("20", "1");
		assertEquals(2, rela.length);
		assertArrayEquals(new String[] {"101", "全球通商旅套餐", "1", "30", "1150"}, rela[0]);
		assertEquals(1, DataDict.getBossBusiRela("1180", "0", "1").length);
		assertEquals(0, DataDict.getBossBusiRela("20", "9").length);
	}

	@Test
	public void filesWrittenFromTheServiceLoadWithoutIt() throws Exception {
		// The test methods write their files at the classpath root; they are copied into the
		// dictionary folder below.
		File root = new File(Thread.currentThread().getContextClassLoader().getResource("").getPath());
		new BossDataDictConf().testCreateDictFile();
		new BossBusiRelationConf().testCreateRelationFile();
		StandIn.stop();
		try {
			for (String name : new String[] {"bossdatadict.dat", "bossbusirelation.dat"}) {
				Files.copy(new File(root, name).toPath(), new File(dictDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			assertTrue(new String(Files.readAllBytes(new File(dictDir, "bossdatadict.dat").toPath()), StandardCharsets.UTF_8).contains("身份证"));
			BossDataDictConf dict = new BossDataDictConf();
			assertTrue(dict.reloadConf().bRetSts);
			assertEquals("军官证", dict.getKeyValue("1180", "0", "3").sPARAM_VALUE2);
			assertNull(dict.getGroupKeys("1230", "10"));
			BossBusiRelationConf rela = new BossBusiRelationConf();
			assertTrue(rela.reloadConf().bRetSts);
			assertEquals(2, rela.getGroupKeys("2100", "20", "1").length);
		} finally {
			StandIn.start();
		}
	}
}
