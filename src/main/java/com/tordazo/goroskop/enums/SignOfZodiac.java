/*
 * Twelve zodiac signs, each with a Russian display name that toString returns. Parcelling writes
 * only the constant's name, and CREATOR restores the sign by looking that name up.
 */
package com.tordazo.goroskop.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum SignOfZodiac implements Parcelable{
	ARIES("Овен"),
	TAURUS("Телец"),
	GEMINI("Близнецы"),
	CANCER("Рак"),
	LION("Лев"),
	VIRGO("Дева"),
	LIBRA("Весы"),
	SCORPIO("Скорпион"),
	SAGITTARIUS("Стрелец"),
	CAPRICORN("Козерог"),
	AQUARIUS("Водолей"),
	PISCES("Рыбы");
	
	private String displayName;
	
	SignOfZodiac(String displayName){
		this.displayName = displayName;
	}
	
	/**
	 * Unlike valueOf, this returns null instead of throwing for a name that no constant has, and
	 * createFromParcel passes that null on.
	 */
	private static SignOfZodiac byName(String name){
		for (SignOfZodiac sign : SignOfZodiac.values())
			if (sign.name().equals(name))
				return sign;
		return null;
	}
	
	@Override
	public String toString(){
		return displayName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constant name is written, not the display name, so reading back does not depend on
		// the localized text.
		dest.writeString(name());
	}
	
	public static final Parcelable.Creator<SignOfZodiac> CREATOR = new Parcelable.Creator<SignOfZodiac>() {
		public SignOfZodiac createFromParcel(Parcel in) {
			return SignOfZodiac.byName(in.readString());
		}

		public SignOfZodiac[] newArray(int size) {
			throw new UnsupportedOperationException();
		}
	};
}
