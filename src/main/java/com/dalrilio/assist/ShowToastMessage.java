/*
 * Carries toast text and duration in a Message's obj for _ShowToast.
 */
package com.dalrilio.assist;

class ShowToastMessage {
	public String str;
	public int iDuration;
	public ShowToastMessage(String str, int iDuration){
		this.str = str;
		this.iDuration = iDuration;
	}
}
