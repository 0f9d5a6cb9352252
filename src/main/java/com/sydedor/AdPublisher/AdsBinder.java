/*
 * A Binder that holds, in a final field, the AdsService it was made for.
 */
package com.sydedor.AdPublisher;

import android.os.Binder;

class AdsBinder extends Binder {
	final AdsService service;

	AdsBinder(AdsService service) {
		this.service = service;
	}
}
