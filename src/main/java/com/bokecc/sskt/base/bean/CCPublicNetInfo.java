/*
 * Holds one network status report whose text label is derived from a delay value; delay, packet
 * loss and type are stored separately, and setNetState never writes the delay field.
 */
package com.bokecc.sskt.base.bean;

public class CCPublicNetInfo {
	
	private String action = "netStatus";
	private String netState = "一般";
	private int delay = 0;
	private int packetLost = 0;
	private int type;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getNetState() {
		return netState;
	}
	/**
	 * Counts how many of the thresholds 0, 200, 500, 800 and 1000 the delay is below, then picks a
	 * label by that count: 600 is below 800 and 1000, so the count is 2 and the label is 一般; 1000
	 * or more gives 0 and 极差; a negative value passes all five checks and gets 非常好.
	 */
	public void setNetState(int netDelay) {
		int num = 0;
		if(netDelay < 0) {
			num ++;
		}
		if(netDelay < 200) {
			num ++;
		}
		if(netDelay < 500) {
			num ++;
		}
		if(netDelay < 800) {
			num ++;
		}
		if(netDelay < 1000) {
			num ++;
		}
		switch (num) {
		case 0:
			netState = "极差";
			break;
		case 1:
			netState = "差";

			break;
		case 2:
			netState = "一般";

			break;
		case 3:
			netState = "好";

			break;
		case 4:
			netState = "较好";

			break;
		case 5:
			netState = "非常好";

			break;

		default:
			break;
		}
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public int getPacketLost() {
		return packetLost;
	}
	public void setPacketLost(int packetLost) {
		this.packetLost = packetLost;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
