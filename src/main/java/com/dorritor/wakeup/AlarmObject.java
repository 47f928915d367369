/*
 * Serializable holder of one alarm record's integer fields, returned by DataBaseUtil.getRecordThis
 * and passed field by field to editRecord2.
 */
package com.dorritor.wakeup;

import java.io.Serializable;

public class AlarmObject implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id;
	public int hour;
	public int minute;
	public int mon;
	public int tue;
	public int wed;
	public int thu;
	public int fri;
	public int sat;
	public int sun;
	public int never;
	public int swtch;
	public int crtsnz;
	public int snz;

}
