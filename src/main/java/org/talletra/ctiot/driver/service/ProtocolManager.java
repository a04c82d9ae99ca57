/*
 * Turns XML message text into a Terminal with one SAX reader and one ResponseXmlHandler, both
 * built by initParser, which also reports through the handler: message 41 on success, 42 on
 * failure. parseMessage must come after a successful initParser and reuses that reader, so calls
 * must not overlap.
 */
package org.talletra.ctiot.driver.service;

import android.os.Handler;
import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.talletra.ctiot.driver.model.Terminal;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class ProtocolManager {
	private final String tag = "ProtocolManager";
	Handler handler = null;
	Terminal parsedMessage = null;
	SAXParserFactory parserFactory = null;
	XMLReader xmlReader = null;
	ResponseXmlHandler contentHandler = null;

	public ProtocolManager(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Any failure, including a call before initParser or a null msg, is logged and gives null;
	 * parsedMessage then keeps its previous value.
	 */
	public final Terminal parseMessage(String msg) {
		try {
			InputSource source = new InputSource(new StringReader(msg));
			xmlReader.parse(source);
		    this.parsedMessage = this.contentHandler.getResponse();
		    return this.parsedMessage;
		} catch (Exception ex) {
			Log.e(this.tag, "ProtocolManager解析异常");
			ex.printStackTrace();
		}
		
		return null;
	}
	
	public final boolean initParser() {
		try {
			parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			SAXParser saxParser = parserFactory.newSAXParser();
			xmlReader = saxParser.getXMLReader();
			// 不解析外部实体；解析器不支持这些特性时照常继续
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			contentHandler = new ResponseXmlHandler();
			xmlReader.setContentHandler(contentHandler);
		} catch (Exception ex) {
			Log.e(this.tag, "初始化ProtocolManager异常");
			this.handler.sendEmptyMessage(42);
			ex.printStackTrace();
			return false;
		}	
		// 41 is posted only after the content handler is attached.
		this.handler.sendEmptyMessage(41);
		return true;
	}
}
