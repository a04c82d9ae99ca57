/*
 * Builds one Terminal model object from an XML response document streamed through SAX.
 * startDocument creates the Terminal, and startElement records the current element name, clears
 * the text buffer and creates list containers or list items. characters gathers the element's
 * text, and endElement hands the finished text to setValue, which picks a setter by element name
 * and by the current section. The section string marks which list item is open, so the same tag,
 * such as NICK or STATUS, lands on a customer, an appointment or the top-level response depending
 * on where it appears. Items are added to their list when they start, so later field values fill
 * objects already in the list.
 */
package org.talletra.ctiot.driver.service;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ResponseXmlHandler extends DefaultHandler {
	private String tag = "ProtocolHandler";
	/**
	 * Local name of the most recently started element. A container's end tag finds it already
	 * overwritten by the container's last child, which is how endElement tells leaf values from
	 * containers.
	 */
	private String elementName = null;
	/**
	 * Name of the open list item (CUSTOMER, CITY and so on), or empty outside one. Sections do not
	 * nest, so closing any item returns to the top level.
	 */
	private String section = "";
	/**
	 * The result being built; startDocument replaces it, so each parse yields a new object.
	 */
	private org.talletra.ctiot.driver.model.Terminal response = null;
	/**
	 * Each list field holds the list created by its list start tag and attached to response. Item
	 * start tags add to it only when it is non-null.
	 */
	private ArrayList callList = null;
	private ArrayList customerList = null;
	/**
	 * Each single-item field holds the item currently being filled, and it keeps pointing at the
	 * last item after its section closes.
	 */
	private org.talletra.ctiot.driver.model.DeviceInfo customer = null;
	private ArrayList oldCustomerList = null;
	private org.talletra.ctiot.driver.model.SessionInfo oldCustomer = null;
	private org.talletra.ctiot.driver.model.Snapshot thirdDriving = null;
	private ArrayList thirdDrivingList = null;
	private org.talletra.ctiot.driver.model.Record appointment = null;
	private ArrayList appointmentList = null;
	private org.talletra.ctiot.driver.model.Detail requestItem = null;
	private ArrayList requestList = null;
	private org.talletra.ctiot.driver.model.Placeholder summary = null;
	private ArrayList summaryList = null;
	private org.talletra.ctiot.driver.model.Session member = null;
	private ArrayList memberList = null;
	private ArrayList cityList = null;
	private org.talletra.ctiot.driver.model.Endpoint city = null;
	private ArrayList messageList = null;
	private org.talletra.ctiot.driver.model.Trip message = null;
	/**
	 * Text of the current element, cleared at each start tag and extended by every characters
	 * call, since a parser may deliver one text node in several chunks.
	 */
	private final StringBuilder text = new StringBuilder();

	public ResponseXmlHandler() {
	}

	/**
	 * Returns null until a document has started; after a parse it holds the populated Terminal.
	 */
	public final org.talletra.ctiot.driver.model.Terminal getResponse() {
		return response;
	}

	public final void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appending rather than assigning keeps split chunks together, e.g. "12" then "0.5" gives
		// "120.5".
		text.append(ch, start, length);
		super.characters(ch, start, length);
	}

	/**
	 * Chooses a target only from elementName and section. Unknown names are dropped, and so are
	 * names whose branch has no fallback outside the expected section, such as TARGETAREA or
	 * CREDIT. CUSTOMERNAME writes to oldCustomer in any section, so an OLDCUSTOMER must have
	 * started earlier in the document.
	 */
	private void setValue(String value) {
		if (elementName.equals("VER"))
			response.setVersion(value);
		else if (elementName.equals("CMD"))
			response.setCommand(value);
		else if (elementName.equals("IMSI")) {
			// Example: IMSI inside CUSTOMER goes to that customer, while an IMSI directly under
			// the root goes to response.
			if (section.equals("CUSTOMER"))
				customer.setImsi(value);
			else
				response.setImsi(value);
		} else if (elementName.equals("DEVICEID"))
			response.setDeviceId(value);
		else if (elementName.equals("LONGITUDE")) {
			// Inside a CITY section the coordinates are stored through setToken and setPath.
			if (section.equals("CUSTOMER"))
				customer.setLng(value);
			else if (section.equals("CITY"))
				city.setToken(value);
			else
				response.setLongitude(value);
		} else if (elementName.equals("LATITUDE")) {
			if (section.equals("CUSTOMER"))
				customer.setLat(value);
			else if (section.equals("CITY"))
				city.setPath(value);
			else
				response.setLatitude(value);
		} else if (elementName.equals("BELONGAREA"))
			response.setBelongArea(value);
		else if (elementName.equals("CHANNELNO"))
			response.setChannelNo(value);
		else if (elementName.equals("OPERATOR"))
			response.setOperator(value);
		else if (elementName.equals("RESULT"))
			response.setResult(value);
		else if (elementName.equals("TIMESTAMPS"))
			response.setTimestamps(value);
		else if (elementName.equals("EXTRA"))
			response.setExtra(value);
		else if (elementName.equals("CALL"))
			response.getManagers().add(value);
		else if (elementName.equals("MAPLINK"))
			response.setMapLink(value);
		else if (elementName.equals("DOWNLOADLINK"))
			response.setDownloadLink(value);
		else if (elementName.equals("NICK")) {
			// NICK is checked against four sections in order; inside OLDCUSTOMER, MEMBER or
			// MESSAGE it falls through to the response nickname.
			if (section.equals("CUSTOMER"))
				customer.setName(value);
			else if (section.equals("THIRDDRIVING"))
				thirdDriving.setUser(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setAddress(value);
			else if (section.equals("REQUESTITEM"))
				requestItem.setCustomerName(value);
			else
				response.setNickName(value);
		} else if (elementName.equals("TELEPHONENO")) {
			// Apart from CUSTOMERNAME, TELEPHONENO is the only value an OLDCUSTOMER item takes.
			if (section.equals("CUSTOMER"))
				customer.setPhoneNumber(value);
			else if (section.equals("OLDCUSTOMER"))
				oldCustomer.setValue(value);
			else if (section.equals("THIRDDRIVING"))
				thirdDriving.setTelephoneNo(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setTelephoneNo(value);
			else
				response.setPhone(value);
		} else if (elementName.equals("DISTANCE")) {
			if (section.equals("CUSTOMER"))
				customer.setCount(value);
			else
				response.setDistance(value);
		} else if (elementName.equals("COST")) {
			if (section.equals("CUSTOMER"))
				customer.setTotal(value);
			else
				response.setCost(value);
		} else if (elementName.equals("TARGETAREA")) {
			if (section.equals("CUSTOMER"))
				customer.setTargetArea(value);
		} else if (elementName.equals("FROM")) {
			if (section.equals("CUSTOMER"))
				customer.setAddress(value);
		} else if (elementName.equals("HPHM")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setHphm(value);
			else
				response.setHphm(value);
		} else if (elementName.equals("COLOR"))
			response.setColor(value);
		else if (elementName.equals("ARRANGE"))
			response.setArrange(value);
		else if (elementName.equals("PERTIME"))
			response.setPerTime(value);
		else if (elementName.equals("CUSTOMERNAME"))
			oldCustomer.setName(value);
		else if (elementName.equals("THIRDDRIVINGID")) {
			// Inside THIRDDRIVING the id goes to both the item and the response, because the
			// response setter below sits outside the if. The last item's id therefore ends up at
			// the top level.
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setId(value);
			response.setThirdDrivingId(value);
		} else if (elementName.equals("CLLX")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setKind(value);
		} else if (elementName.equals("PUBLISHTIME")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setPublishTime(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setPublishTime(value);
			else if (section.equals("MESSAGE"))
				message.setPickupTime(value);
		} else if (elementName.equals("DRIVERNAME")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setDriverName(value);
		} else if (elementName.equals("DRIVERTELEPHONE")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setDriverTelephone(value);
		} else if (elementName.equals("DEPARTURE")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setDeparture(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setDeparture(value);
		} else if (elementName.equals("DESTINATION")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setDestination(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setDestination(value);
		} else if (elementName.equals("APPOINTMENTTIME")) {
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setDate(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setDate(value);
		} else if (elementName.equals("STATUS")) {
			// STATUS inside REQUESTITEM, MEMBER, CITY or MESSAGE also falls through to the
			// response status.
			if (section.equals("THIRDDRIVING"))
				thirdDriving.setStatus(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setStatus(value);
			else if (section.equals("CUSTOMER"))
				customer.setStatus(value);
			else
				response.setStatus(value);
		} else if (elementName.equals("UPDATECONTENT"))
			response.setUpdateContent(value);
		else if (elementName.equals("APPOINTMENTID")) {
			if (section.equals("APPOINTMENT"))
				appointment.setName(value);
			else
				response.setAppointmentId(value);
		} else if (elementName.equals("TIMES_STEP"))
			response.setTimesStep(value);
		else if (elementName.equals("TIMES_UPDATE"))
			response.setTimesUpdate(value);
		else if (elementName.equals("TIMES_LATESTAPPOINTLIST"))
			response.setTimesLatestAppointList(value);
		else if (elementName.equals("TIMES_LATESTDRIVINGLIST"))
			response.setTimesLatestDrivingList(value);
		else if (elementName.equals("TIMES_MYAPPOINTLIST"))
			response.setTimesMyAppointList(value);
		else if (elementName.equals("TIMES_MYDRIVINGLIST"))
			response.setTimesMyDrivingList(value);
		else if (elementName.equals("TIMES_SETCARSTATUS"))
			response.setTimesSetCarStatus(value);
		else if (elementName.equals("ISBINDED"))
			response.setIsBinded(value);
		else if (elementName.equals("VIP")) {
			if (section.equals("CUSTOMER"))
				customer.setMemberType(value);
			else
				response.setVip(value);
		} else if (elementName.equals("LIMITEDAREA"))
			response.setLimitedArea(value);
		else if (elementName.equals("REQUESTID")) {
			// REQUESTID fills a different field per section: version on a customer, code on a
			// request item, requestId on the response.
			if (section.equals("CUSTOMER"))
				customer.setVersion(value);
			else if (section.equals("REQUESTITEM"))
				requestItem.setCode(value);
			else
				response.setRequestId(value);
		} else if (elementName.equals("TYPE")) {
			if (section.equals("CUSTOMER"))
				customer.setFlag(value);
			else if (section.equals("APPOINTMENT"))
				appointment.setType(value);
			else if (section.equals("MESSAGE"))
				message.setPayType(value);
			else
				response.setType(value);
		} else if (elementName.equals("LOGIC"))
			response.setLogic(value);
		else if (elementName.equals("CONTENT")) {
			if (section.equals("MESSAGE"))
				message.setPhone(value);
			else
				response.setContent(value);
		} else if (elementName.equals("REQUESTTYPE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setSerial(value);
		} else if (elementName.equals("POSTTIME")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setTime(value);
		} else if (elementName.equals("CURLONGITUDE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setLng(value);
		} else if (elementName.equals("CURLATITUDE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setLat(value);
		} else if (elementName.equals("DESLONGITUDE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setToLon(value);
		} else if (elementName.equals("DESLATITUDE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setToLat(value);
		} else if (elementName.equals("USEREVALUATE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setCustomerCommentStatus(value);
		} else if (elementName.equals("DRIVEREVALUATE")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setDriverCommentStatus(value);
		} else if (elementName.equals("USEREVALUATECONTENT")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setCustomerComment(value);
		} else if (elementName.equals("DRIVEREVALUATECONTENT")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setDriverComment(value);
		} else if (elementName.equals("APPEALED")) {
			if (section.equals("REQUESTITEM"))
				requestItem.setAppealStatus(value);
		} else if (elementName.equals("PAGEINDEX"))
			response.setPageIndex(value);
		else if (elementName.equals("CREDIT")) {
			if (section.equals("CUSTOMER"))
				customer.setModel(value);
		} else if (elementName.equals("GOODEVALUATE")) {
			if (section.equals("CUSTOMER"))
				customer.setGoodComments(value);
		} else if (elementName.equals("BADEVALUATE")) {
			if (section.equals("CUSTOMER"))
				customer.setBadComments(value);
		} else if (elementName.equals("INDEX")) {
			// Only INDEX, MONEY and DURATION are read for a MEMBER item; other tags inside it go
			// to the response or are dropped.
			if (section.equals("MEMBER"))
				member.setUser(value);
			else
				response.setIndex(value);
		} else if (elementName.equals("TRADENO"))
			response.setTradeNo(value);
		else if (elementName.equals("COIN")) {
			// Inside CUSTOMER the coin value is stored as the customer's rank.
			if (section.equals("CUSTOMER")) {
				customer.setRank(value);
				String coinText = "打车豆COIN值是" + value;
				String rankText = "打车豆COIN值是" + customer.getRank();
			} else if (section.equals("APPOINTMENT"))
				appointment.setCoin(value);
			else
				response.setCoin(value);
		} else if (elementName.equals("MONEY")) {
			if (section.equals("MEMBER"))
				member.setKey(value);
			else
				response.setMoney(value);
		} else if (elementName.equals("DURATION")) {
			if (section.equals("MEMBER"))
				member.setTicket(value);
		} else if (elementName.equals("EXPIRATION"))
			response.setExpiration(value);
		else if (elementName.equals("RATIO"))
			response.setRatio(value);
		else if (elementName.equals("DRIVER_RECHARGE_NOTIFY_URL"))
			response.setDriverRechargeNotifyUrl(value);
		else if (elementName.equals("TRADE_COIN_RECORDS_URL"))
			response.setTradeCoinRecordsUrl(value);
		else if (elementName.equals("EXCHANGE_COIN_URL"))
			response.setExchangeCoinUrl(value);
		else if (elementName.equals("DRIVER_RECHARGE_COIN_NOTIFY_URL"))
			response.setDriverRechargeCoinNotifyUrl(value);
		else if (elementName.equals("DRIVER_VERIFY_UPLOAD_URL"))
			response.setDriverVerifyUploadUrl(value);
		else if (elementName.equals("DRIVER_RANK_URL"))
			response.setDriverRankUrl(value);
		else if (elementName.equals("AREACODE")) {
			// AREACODE and NAME apply only inside CITY, where they set the Endpoint's port and
			// host.
			if (section.equals("CITY"))
				city.setPort(value);
		} else if (elementName.equals("NAME")) {
			if (section.equals("CITY"))
				city.setHost(value);
		} else if (elementName.equals("UPDATE"))
			response.setUpdate(value);
		else if (elementName.equals("ID")) {
			// ID, TITLE and OUTTIME are read only inside MESSAGE; outside it they match no other
			// branch and are ignored.
			if (section.equals("MESSAGE"))
				message.setStartAddress(value);
		} else if (elementName.equals("TITLE")) {
			if (section.equals("MESSAGE"))
				message.setEndAddress(value);
		} else if (elementName.equals("OUTTIME") && section.equals("MESSAGE"))
			message.setRemark(value);
	}

	/**
	 * Nothing is finished at the end; getResponse already returns the filled object.
	 */
	public final void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Only the element that started most recently and has text counts as a value. In
	 * <CUSTOMER><NICK>x</NICK></CUSTOMER>, at </NICK> elementName is NICK and text is "x", so
	 * setValue runs. At </CUSTOMER> elementName is still NICK, so nothing is set.
	 */
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Empty elements such as <COST/> leave text at length 0 and skip setValue, so the field
		// keeps its previous value.
		if (localName.equals(elementName) && text.length() > 0)
			setValue(text.toString());
		// Closing any item element clears the section, so tags that follow the item inside its
		// list are treated as top-level.
		if (localName.equals("CUSTOMER") || localName.equals("OLDCUSTOMER")
				|| localName.equals("THIRDDRIVING")
				|| localName.equals("APPOINTMENT")
				|| localName.equals("REQUESTITEM") || localName.equals("CITY")
				|| localName.equals("MESSAGE") || localName.equals("MEMBER"))
			section = "";
		super.endElement(uri, localName, qName);
	}

	public final void startDocument() throws SAXException {
		// A fresh Terminal per document; the list and item fields are not cleared here.
		response = new org.talletra.ctiot.driver.model.Terminal();
		super.startDocument();
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Dispatch keys on localName, which SAX parsers fill in when namespace processing is on.
		elementName = localName;
		// Clearing here drops the whitespace between tags gathered since the last start, so only a
		// leaf's own text reaches setValue.
		text.setLength(0);
		// List start tags create a new list and attach it to response at once; a repeated list tag
		// replaces the earlier list on response.
		if (elementName.equals("CALLLIST")) {
			// The capacity of 20 only sizes the list; CALL values are later added through
			// response.getManagers().
			callList = new ArrayList(20);
			response.setManagers(callList);
		} else if (elementName.equals("CUSTOMERLIST")) {
			customerList = new ArrayList();
			response.setDevices(customerList);
		} else if (elementName.equals("CUSTOMER")) {
			// The customer is appended to the list when one is open, and it is also set as the
			// response's single deviceInfo. After several customers, deviceInfo is the last one.
			customer = new org.talletra.ctiot.driver.model.DeviceInfo();
			if (customerList != null)
				customerList.add(customer);
			response.setDeviceInfo(customer);
			section = "CUSTOMER";
		} else if (elementName.equals("OLDCUSTOMERLIST")) {
			oldCustomerList = new ArrayList();
			response.setDirectors(oldCustomerList);
		} else if (elementName.equals("OLDCUSTOMER")) {
			oldCustomer = new org.talletra.ctiot.driver.model.SessionInfo();
			// OLDCUSTOMER needs an earlier OLDCUSTOMERLIST start tag, since the item is added to
			// oldCustomerList directly.
			oldCustomerList.add(oldCustomer);
			section = "OLDCUSTOMER";
		} else if (elementName.equals("THIRDDRIVINGLIST")) {
			thirdDrivingList = new ArrayList();
			response.setTunnels(thirdDrivingList);
		} else if (elementName.equals("THIRDDRIVING")) {
			thirdDriving = new org.talletra.ctiot.driver.model.Snapshot();
			// Without an enclosing THIRDDRIVINGLIST the item is still filled, but it is reachable
			// only through this handler's field, not through response.
			if (thirdDrivingList != null)
				thirdDrivingList.add(thirdDriving);
			section = "THIRDDRIVING";
		} else if (elementName.equals("APPOINTMENTLIST")) {
			appointmentList = new ArrayList();
			response.setFullScreens(appointmentList);
		} else if (elementName.equals("APPOINTMENT")) {
			appointment = new org.talletra.ctiot.driver.model.Record();
			if (appointmentList != null)
				appointmentList.add(appointment);
			section = "APPOINTMENT";
		} else if (elementName.equals("REQUESTLIST")) {
			requestList = new ArrayList();
			response.setScenes(requestList);
		} else if (elementName.equals("REQUESTITEM")) {
			requestItem = new org.talletra.ctiot.driver.model.Detail();
			if (requestList != null)
				requestList.add(requestItem);
			section = "REQUESTITEM";
		}
		// These later checks are separate ifs rather than else-ifs, but the names are distinct, so
		// at most one branch in the method runs per tag.
		if (elementName.equals("MEMBERLIST")) {
			memberList = new ArrayList();
			response.setLinks(memberList);
		}
		if (elementName.equals("MEMBER")) {
			member = new org.talletra.ctiot.driver.model.Session();
			if (memberList != null) {
				memberList.add(member);
			}
			section = "MEMBER";
		}
		if (elementName.equals("CITYLIST")) {
			cityList = new ArrayList();
			response.setStatusList(cityList);
		}
		if (elementName.equals("CITY")) {
			city = new org.talletra.ctiot.driver.model.Endpoint();
			if (cityList != null) {
				cityList.add(city);
			}
			// Like CUSTOMER, each CITY also becomes the response's single endpoint, so the last
			// city wins.
			response.setEndpoint(city);
			section = "CITY";
		}
		if (elementName.equals("MESSAGELIST")) {
			messageList = new ArrayList();
			response.setTasks(messageList);
		}
		if (elementName.equals("MESSAGE")) {
			message = new org.talletra.ctiot.driver.model.Trip();
			if (messageList != null) {
				messageList.add(message);
			}
			// Each MESSAGE is also set as the response's trip, so the last one remains.
			response.setTrip(message);
			section = "MESSAGE";
		}
		super.startElement(uri, localName, qName, attributes);
	}
}
