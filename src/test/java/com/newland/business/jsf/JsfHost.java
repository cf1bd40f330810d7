/*
 * Stands in for the host web application in JSF tests. Once per test class it starts StandIn and
 * loads the PubXmlConf settings. Before each test it puts a new OperLoginBean into the mock
 * session under "OperLoginBean" and builds every application-scoped managed bean listed in
 * META-INF/faces-config.xml into the application map, keyed by its managed-bean-name. Subclasses
 * change the session operator through the login field.
 */
package com.newland.business.jsf;

import com.newland.base.config.PubXmlConf;
import com.newland.business.StandIn;

import java.util.Map;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Plays the host web application: a mock JSF request whose session holds OperLoginBean, and the
 * application-scoped managed beans of META-INF/faces-config.xml.
 */
public abstract class JsfHost extends AbstractJsfTestCase {

	public static class OperLoginBean {
		/**
		 * These defaults are the operator id and verify code the tests rely on; host() makes a new
		 * bean before each test, so a setter call in one test does not carry over to the next.
		 */
		private String operId = "9990011";
		private String vertifyCode = "VC-OK-001";

		public String getOperId() {
			return operId;
		}

		public void setOperId(String operId) {
			this.operId = operId;
		}

		public String getVertifyCode() {
			return vertifyCode;
		}

		public void setVertifyCode(String vertifyCode) {
			this.vertifyCode = vertifyCode;
		}
	}

	protected OperLoginBean login;

	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start();
		PubXmlConf.load2Memo();
	}

	@AfterClass
	public static void stopStandIn() {
		StandIn.stop();
	}

	@Before
	@SuppressWarnings("unchecked")
	public void host() throws Exception {
		login = new OperLoginBean();
		externalContext.getSessionMap().put("OperLoginBean", login);
		Map<String, Object> app = externalContext.getApplicationMap();
		// Each bean is made with its no-argument constructor, so a class that cannot be found or
		// that lacks such a constructor makes host() throw and the test fail.
		Element root = new SAXReader().read(getClass().getClassLoader().getResource("META-INF/faces-config.xml")).getRootElement();
		for (Object o : root.elements("managed-bean")) {
			Element bean = (Element) o;
			// A bean without a managed-bean-scope gives null here and is skipped, as are session
			// and request beans.
			if ("application".equals(bean.elementTextTrim("managed-bean-scope"))) {
				app.put(bean.elementTextTrim("managed-bean-name"),
						Class.forName(bean.elementTextTrim("managed-bean-class")).getDeclaredConstructor().newInstance());
			}
		}
	}
}
