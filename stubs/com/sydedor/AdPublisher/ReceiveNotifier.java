// Stand-in for the ad platform's client library: told of each reward the platform grants.
package com.sydedor.AdPublisher;

public interface ReceiveNotifier {
	void GetReceiveResponse(String currencyName, float receiveAmount, float totalAmount, String serverOrderID);
}
