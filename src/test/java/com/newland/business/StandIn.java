package com.newland.business;

import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import standin.BsspStandIn;

/**
 * Starts the service-platform stand-in of stubs/ for a test class, and changes a setting before
 * PubXmlConf.load2Memo() reads it.
 */
public class StandIn {
	private static HttpServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = BsspStandIn.start(BsspStandIn.BSSP_PORT, new File("stubs/data"));
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void set(String sGroup, String sParam, String sValue) {
		PubXmlConf conf = (PubXmlConf) ManageConf.getConfObj(PubXmlConf.class.getName());
		conf.getParamValue(sGroup, sParam, "", "INUSE").sPARAM_VALUE = sValue;
	}
}
