/*
 * Builds the query string for a statistics request from draw range, date range, super flag, mode
 * and account credentials. getParams first refreshes email, password and fingerprint from
 * Credentials, then appends each non-empty field as key=value in a fixed order. Setters only store
 * strings; mode is always "draw" or "date", so the result always contains a mode parameter.
 */
package ru.solderex.LottoItem;

import android.net.Uri;

import ru.solderex.Security.Credentials;

public class SearchParams {
	private String firstDraw;
	private String lastDraw;
	private String fromDate;
	private String toDate;
	private String Mode;// mode=date/draw
	private String Super;// "on" или пустая строка
	
	private String email;
	private String emailpassword;
	private String fingerprint;
	private String serialnumber = "";
	
	public SearchParams() {
		firstDraw = "";
		lastDraw = "";
		fromDate = "";
		toDate = "";
		Super = "";
		email = "";
		setModeDraw();
	}

	public String getParams(String mURL) {
		// A credential value replaces the stored one only when longer than four characters;
		// otherwise the field keeps its earlier value, including one taken in a previous call.
		Credentials c =  Credentials.getInstance();
		if (c.getEmail().length() > 4) {
			email = c.getEmail();
		}
		if (c.getPwd().length() > 4) {
			emailpassword = c.getPwd();
		}
		if (c.getFingerPrint().length() > 4) {
			fingerprint = c.getFingerPrint();
		}
		// mURL is only inspected, not included: if it already has a "?" every parameter starts
		// with "&", otherwise the first starts with "?". For a URL without a query, firstDraw 100
		// and nothing else set, the result is "?firstDraw=100&mode=draw".
		boolean isQuestion = mURL.contains("?");
		StringBuilder sb = new StringBuilder();
		//insert key draws
		if (firstDraw.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("firstDraw=");
			sb.append(firstDraw);
		}
		// lastDraw is sent only together with a non-empty firstDraw.
		if (firstDraw.length() > 0 && lastDraw.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("lastDraw=");
			sb.append(lastDraw);
		}
		// insert search date
		if (fromDate.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("from=");
			sb.append(fromDate);
		}
		if (toDate.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("to=");
			sb.append(toDate);
		}
		// insert super
		if (Super.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			// The value is always the literal "on", whatever Super holds.
			sb.append("super=on");
		}

		// insert mode (date or numbers)
		if (Mode.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("mode=");
			sb.append(Mode);
		}
		// insert email,emailpassword
		if (email != null&&email.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			// Email and password are percent-encoded with Uri.encode; fingerprint and serial
			// number are appended as stored.
			sb.append("email=").append(Uri.encode(email));
		}
		if (emailpassword != null&&emailpassword.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("pwd=").append(Uri.encode(emailpassword));
		}
		if (fingerprint != null&&fingerprint.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("finger=").append(fingerprint);
		}
		if (serialnumber != null&&serialnumber.length() > 0) {
			if (sb.toString().length() == 0&&!isQuestion) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("sn=").append(serialnumber);
		}
		return sb.toString();
	}

	public String getMode() {
		return Mode;
	}

	public void setModeDate() {
		Mode = "date";
	}

	public void setModeDraw() {
		Mode = "draw";
	}

	public String getSuper() {
		return Super;
	}

	/**
	 * true stores "on", false the empty string, which getParams then skips.
	 */
	public void setSuper(boolean Super) {
		this.Super = (Super ? "on" : "");
	}

	public String getFirstDraw() {
		return firstDraw;
	}

	public void setFirstDraw(String firstDraw) {
		this.firstDraw = firstDraw;
	}

	public void setFirstDraw(int firstDraw) {
		this.firstDraw = String.valueOf(firstDraw);
	}

	public String getLastDraw() {
		return lastDraw;
	}

	public void setLastDraw(String lastDraw) {
		this.lastDraw = lastDraw;
	}

	public void setLastDraw(int lastDraw) {
		this.lastDraw = String.valueOf(lastDraw);
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	/**
	 * An empty or null serial number is left out of the query.
	 */
	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

}
