/*
 * Bundles the parameters of one horoscope request so they can travel in a Parcel: the loader
 * class, request type, sign, month and year. writeToParcel and createFromParcel handle the fields
 * in the same fixed order, and both sides depend on it.
 */
package com.tordazo.goroskop.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordazo.goroskop.dataloader.HoroscopeLoaderInterface;

public class RequestData implements Parcelable{
	public Class<? extends HoroscopeLoaderInterface> sourceClass = null;
	public RequestType type = null;
	public SignOfZodiac sign = null;
	public Month month = null;
	public int year = 0;
	
	public static final Parcelable.Creator<RequestData> CREATOR = new Parcelable.Creator<RequestData>() {
		public RequestData createFromParcel(Parcel in) {
			RequestData data = new RequestData();
			// The class object comes back as an untyped value, so it is cast unchecked, and its
			// loader type is not verified here.
			@SuppressWarnings("unchecked")
			Class<? extends HoroscopeLoaderInterface> clazz = (Class<? extends HoroscopeLoaderInterface>)in.readValue(Class.class.getClassLoader());

			data.sourceClass = clazz;
			data.type = in.readParcelable(RequestType.class.getClassLoader());
			data.sign = in.readParcelable(SignOfZodiac.class.getClassLoader());
			data.month = in.readParcelable(Month.class.getClassLoader());
			data.year = in.readInt();
			return data;
		}

		public RequestData[] newArray(int size) {
			throw new UnsupportedOperationException();
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the reads in createFromParcel, because reordering either
		// side shifts every later field.
		dest.writeValue(sourceClass);
		dest.writeParcelable(type, 0);
		dest.writeParcelable(sign, 0);
		dest.writeParcelable(month, 0);
		dest.writeInt(year);
	}
	
	@Override
	public String toString(){
		// Uses the sign's constant name rather than its display name, and prints "null" when no
		// sign is set.
		return type + ":" + (sign == null ? null : sign.name());
	}
	
}
