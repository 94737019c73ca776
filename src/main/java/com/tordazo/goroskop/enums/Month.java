/*
 * Twelve months, each carrying a Russian display name that toString returns. A month goes into a
 * Parcel as its constant name and is read back by matching that name against values().
 */
package com.tordazo.goroskop.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum Month implements Parcelable{
	JANUARY("Январь"),
	FEBRARY("Февраль"),
	MARCH("Март"),
	APRIL("Апрель"),
	MAY("Май"),
	JUNE("Июнь"),
	JULE("Июль"),
	AUGUST("Август"),
	SEPTEMBER("Сентябрь"),
	OCTOBER("Октябрь"),
	NOVEMBER("Ноябрь"),
	DECEMBER("Декабрь");
	
	private String string = null;
	
	Month(String string){
		this.string = string;
	}

	/**
	 * Scans values() in order and returns null instead of throwing when no constant has the name,
	 * so createFromParcel yields null for an unknown string.
	 */
	private static Month byName(String name){
		for (Month month : Month.values())
			if (month.name().equals(name))
				return month;
		return null;
	}
	
	public static final Parcelable.Creator<Month> CREATOR = new Parcelable.Creator<Month>() {
		public Month createFromParcel(Parcel in) {
			return Month.byName(in.readString());
		}

		public Month[] newArray(int size) {
			throw new UnsupportedOperationException();
		}
	};
	
	@Override
	public String toString(){
		return string;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}
}
