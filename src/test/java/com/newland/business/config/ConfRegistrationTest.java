/*
 * Loading each of the three configuration classes should make ManageConf return an object under
 * the class's simple name, while BossDataDictConf, which is not loaded here, is expected to be
 * absent.
 */
package com.newland.business.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.newland.base.config.ManageConf;

import org.junit.Test;

public class ConfRegistrationTest {

	@Test
	public void loadingAConfigurationClassRegistersItUnderItsOwnName() throws Exception {
		for (String name : new String[] {"BossServerConf", "BossNlxConf", "BossBusiRelationConf"}) {
			Class.forName("com.newland.business.config." + name);
			assertNotNull(name, ManageConf.getConfObj(name));
		}
		assertNull(ManageConf.getConfObj("BossDataDictConf"));
	}
}
