/*
 * Tests the project's JSF-side services inside the hosted environment of JsfHost. It covers
 * DataPriv's lookups of cities, counties, organisations and operators for the session operator,
 * and how SendData and CallService treat an expired verify code. It also covers DataKeep's
 * application-level cache of user ids by phone, and the Util and BossUtil helpers on the faces
 * context. The expected values depend on the data served through StandIn.
 */
package com.newland.business.jsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.business.config.DataKeep;
import com.newland.business.config.DataKeepStore;
import com.newland.business.config.DataPriv;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.http.CallService;
import com.newland.business.init.OperatorManage;

import java.util.Arrays;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;

import org.junit.Test;

public class JsfJobsTest extends JsfHost {
	/**
	 * Key of the row that some lookups put first to mean all entries.
	 */
	private static final String ALL = "#SELECT_ALL#";

	/**
	 * Keeps only the first column of each row, so assertions compare keys alone:
	 * {{"591","福州"},{"593","宁德"}} gives {"591","593"}.
	 */
	private static String[] keys(String[][] rows) {
		return Arrays.stream(rows).map(r -> r[0]).toArray(String[]::new);
	}

	@Test
	public void dataPrivilegesOfTheSessionOperator() {
		assertTrue(OperatorManage.initOperator("9990011"));
		assertArrayEquals(new String[][] {{"591", "福州"}, {"593", "宁德"}}, DataPriv.getHomeCity("11"));
		// The ForBuffalo variant with flag "1" gives the same cities as getHomeCity("11") but with
		// the ALL row in front.
		assertArrayEquals(new String[] {ALL, "591", "593"}, keys(DataPriv.getHomeCityForBuffalo("11", "1")));
		assertArrayEquals(new String[] {ALL, "500", "501", "502"}, keys(DataPriv.getHomeCounty("11", "591")));
		// The extra arguments "1","0" narrow the counties of 591 from 500, 501 and 502 to 501 and
		// 502, still behind the ALL row.
		assertArrayEquals(new String[] {ALL, "501", "502"}, keys(DataPriv.getHomeCounty("11", "591", "1", "0")));
		// Data type "12" gives this operator only county 501 and no ALL row.
		assertArrayEquals(new String[] {"501"}, keys(DataPriv.getHomeCounty("12", "591")));
		assertArrayEquals(new String[][] {{ALL, "所有"}}, DataPriv.getHomeCountyForBuffalo("11", ALL, "1", "1"));
		// A blank third argument gives the ALL row plus three organisations.
		String[][] orgs = DataPriv.getOrg("11", "591", "");
		assertEquals(ALL, orgs[0][0]);
		assertEquals(4, orgs.length);
		assertArrayEquals(new String[] {"5321"}, keys(DataPriv.getOrgForBuffalo("11", "593", "532", "1")));
		assertArrayEquals(new String[][] {{ALL, "所有"}}, DataPriv.getOrgForBuffalo("11", "593", "", "1"));
		assertArrayEquals(new String[][] {{ALL, "所有"}, {"9002", "陈明"}, {"9001", "黄立"}},
				DataPriv.getOperator("11", "591", "501", "5011", ""));
		assertArrayEquals(new String[][] {{ALL, "所有"}}, DataPriv.getOperatorForBuffalo("11", "", "", "", "", "1"));
		// The name filter 黄 lists 9003 and 9001 after the ALL row.
		assertArrayEquals(new String[] {ALL, "9003", "9001"}, keys(DataPriv.getOperator("11", "", "", "", "黄")));
		// A blank data type yields an empty array, not null.
		assertEquals(0, DataPriv.getHomeCity(" ").length);
		assertTrue(OperatorManage.endOperator("9990011"));
	}

	@Test
	public void aDataTypeNotYetCachedIsLoaded() {
		// The operator id changes on the session bean with no initOperator call, so these lookups
		// start with nothing cached for this operator.
		login.setOperId("9990022");
		assertArrayEquals(new String[] {"591", "593"}, keys(DataPriv.getHomeCity("12")));
		assertArrayEquals(new String[] {ALL, "500", "501", "502"}, keys(DataPriv.getHomeCounty("11", "591")));
		assertArrayEquals(new String[] {"501"}, keys(DataPriv.getHomeCounty("12", "591")));
	}

	@Test
	public void aTimedOutSessionGetsNoPrivilegesAndLosesItsVerifyCode() {
		login.setOperId("9990033");
		login.setVertifyCode("VC-EXPIRED");
		SendData sd = new SendData("18000003", "99999999");
		sd.Init();
		sd.End();
		// The expired code from the session bean must still go into the request's verify_code
		// element.
		assertEquals("VC-EXPIRED", sd.getDoc().getRootElement().elementText("verify_code"));
		// With the expired code the lookup returns no rows and the session bean's verify code is
		// cleared to null.
		assertEquals(0, DataPriv.getHomeCity("11").length);
		assertNull(login.getVertifyCode());
		login.setVertifyCode("VC-OK-001");
		// The anonymous subclass calls Init and End in its initialiser so the request is complete
		// before Call sends it; with a valid code the call succeeds and the session code stays as
		// it was.
		ResultXML rx = CallService.getNewInstance().Call(new SendData("18000003", "99999999") {
			{
				Init();
				End();
			}
		});
		assertTrue(rx.rtFlag);
		assertEquals("VC-OK-001", login.getVertifyCode());
	}

	@Test
	public void userIdByPhoneIsCachedInTheApplication() {
		// DataKeepStore is the application-scoped bean that JsfHost built from faces-config.xml;
		// htPhoneUserID is keyed by city id followed by phone, so 591 and 13800000001 give
		// 59113800000001.
		DataKeepStore store = (DataKeepStore) externalContext.getApplicationMap().get("DataKeepStore");
		assertEquals("591000000001", DataKeep.getUserIdByPhone("591", "13800000001"));
		assertEquals("591000000001", store.htPhoneUserID.get("59113800000001"));
		// Overwriting the entry shows that the next call answers from the cache.
		store.htPhoneUserID.put("59113800000001", "cached");
		assertEquals("cached", DataKeep.getUserIdByPhone("591", "13800000001"));
		// An unknown phone, a blank city and a blank phone each give "", and the size check below
		// shows none of them is cached.
		assertEquals("", DataKeep.getUserIdByPhone("591", "13999999999"));
		assertEquals("", DataKeep.getUserIdByPhone("", "13800000001"));
		assertEquals("", DataKeep.getUserIdByPhone("591", " "));
		assertEquals(1, store.htPhoneUserID.size());
	}

	@Test
	public void jsfHelpers() {
		assertEquals("9990011", BossUtil.getBeanAttributeVal("OperLoginBean", "operId"));
		// Blanks around the bean and property names are tolerated.
		Util.setBindingValue(" OperLoginBean ", "operId ", "9990099");
		assertEquals("9990099", login.getOperId());
		assertSame(externalContext.getApplicationMap().get("DataKeepStore"), Util.getBindingMbean("DataKeepStore"));
		request.addParameter("menuid", "2020100007");
		assertEquals("2020100007", Util.getRequestParameter("menuid"));
		Util.setSessionAttr("attr", "v");
		assertEquals("v", Util.getSessionAttr("attr"));
		assertNull(Util.getSessionAttr("none"));
		try {
			// A blank attribute name must raise IllegalArgumentException; reaching fail means it
			// was accepted.
			Util.setSessionAttr(" ", "v");
			fail("a blank session attribute name is refused");
		} catch (IllegalArgumentException ex) {
		}
		Util.addMessage("form:field", new FacesMessage("摘要"));
		assertEquals("摘要", ((FacesMessage) facesContext.getMessages("form:field").next()).getSummary());
		// A null component must not make addMessage throw.
		Util.addMessage((UIComponent) null, "no component");
	}
}
