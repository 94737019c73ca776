/*
 * A piece of text tagged with a style that tells how it should be shown. It is parcelled as the
 * text followed by the style's constant name.
 */
package com.tordazo.goroskop.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class TextArrayItem implements Parcelable {

	public enum TextStyle {
		MAIN_TITLE,
		DATE,
		TITLE,
		SEPARATOR,
		TEXT,
		LINK,
		MAIL
	}
	
	public String text = null;
	public TextStyle style = null;
	
	public TextArrayItem(String text, TextStyle style){
		this.text = text;
		this.style = style;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		// style must be non-null here. createFromParcel turns the name back with valueOf, which
		// throws for a name that no TextStyle constant has.
		dest.writeString(style.name());
	}
	
	public static final Parcelable.Creator<TextArrayItem> CREATOR = new Parcelable.Creator<TextArrayItem>() {
		public TextArrayItem createFromParcel(Parcel source) {
			String text = source.readString();
			TextStyle style =  TextStyle.valueOf(source.readString());
			return new TextArrayItem(text, style);
		}
		
		public TextArrayItem[] newArray(int size) {
			return new TextArrayItem[size];
		}
	};

}
