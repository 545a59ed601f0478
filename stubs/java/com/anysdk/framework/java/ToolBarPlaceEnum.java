// Stand-in for AnySDK's toolbar places (see AnySDK).
package com.anysdk.framework.java;

public enum ToolBarPlaceEnum {
	kToolBarTopLeft(1);

	private final int mPlace;

	ToolBarPlaceEnum(int place) {
		mPlace = place;
	}

	public int getPlace() {
		return mPlace;
	}
}
