/*
 * Defines the kinds of horoscope a request can ask for, and carries each constant through an
 * Android Parcel as its name string, which is read back by searching the constants for that name.
 */
package com.tordazo.goroskop.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of horoscope asked for. Parcelled by constant name, as Month and SignOfZodiac are.
 */
public enum RequestType implements Parcelable{
	TODAY,
	TOMORROW,
	WEEK,
	MONTH,
	YEAR,
	LOVE_TODAY,
	LOVE_TOMORROW;
	
	/**
	 * Returns null when no constant has exactly this case-sensitive name, and createFromParcel
	 * passes that null on unchanged.
	 */
	private static RequestType byName(String name){
		for (RequestType type : RequestType.values())
			if (type.name().equals(name))
				return type;
		return null;
	}
	
	public static final Parcelable.Creator<RequestType> CREATOR = new Parcelable.Creator<RequestType>() {
		public RequestType createFromParcel(Parcel in) {
			return RequestType.byName(in.readString());
		}

		public RequestType[] newArray(int size) {
			throw new UnsupportedOperationException();
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}
}
