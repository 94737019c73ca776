/*
 * Turns a downloaded horoscope HTML page into a list of styled text items for display, with one
 * extraction routine per request type. Each routine finds fixed start and end markers in the raw
 * page with indexOf and cuts out the text between them. It decodes the text through normalize and
 * wraps the pieces in a fixed layout of separators, sign title, heading, body text and a closing
 * link. Any exception raised inside the dispatch reaches the caller as PARSER_CANT_PARSE_RESPONSE
 * with a "Malformed data" message. That includes the routines' own LoaderExceptions and index
 * errors from short pages.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.enums.TextArrayItem;
import com.tordazo.goroskop.enums.TextArrayItem.TextStyle;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

class AstromeridianParser implements HoroscopeParserInterface {

	@Override
	public ArrayList<TextArrayItem> parseHoroscope(RequestData requestData, String data) throws LoaderException {
		
		// These checks run before the try block, so their errors reach the caller with their own
		// messages rather than being rewrapped.
		if (data==null || data.length()<=0) 
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Response is null.");
		
		if (requestData==null) 
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "requestData is null.");
		
		if (requestData.type==null) 
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "requestData.type is null.");

		try {
			
			ArrayList<TextArrayItem> result = null;
			
			// YEAR, LOVE_TODAY and LOVE_TOMORROW leave result null, and it is returned as is;
			// HoroscopeLoader.onDataLoaded reports a null result as an error.
			switch (requestData.type) {
				case TODAY:
					result = parseForToday(requestData , data);
					break;
				case TOMORROW:
					result = parseForTomorrow(requestData , data);
					break;						
				case WEEK:
					result = parseForWeek(requestData , data);
					break;
				case MONTH:
					result = parseForMonth(requestData , data);
					break;
				case YEAR:
					break;
				case LOVE_TODAY:
					break;
				case LOVE_TOMORROW:
					break;
				default:
					throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Unsupported type: " + requestData.type.name() );
			}
			
			return result;
			
		} catch(Exception e) {
			// requestData is known to be non-null here; the caught exception's own message and
			// cause are replaced by this one.
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Malformed data [" + requestData.toString() + "]" );
		}
		
	}

	/**
	 * Expects a date line and then four paragraphs in the order personal life, work, health, love;
	 * extra paragraphs are ignored, and fewer than four cause an index error that parseHoroscope
	 * converts.
	 */
	private ArrayList<TextArrayItem> parseForToday(RequestData requestData, String data) throws LoaderException {
		
		//DATE
		String s = "<p>Астрологический прогноз на: "; 
		int index = data.indexOf(s);
		
		if (index<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		index += s.length();
		// The date is exactly the ten characters after the prefix, with no search for an end
		// marker; substring throws if the page ends sooner.
		int finishIndex = index + 10;
		String date = normalize(data.substring(index, finishIndex));
		
		//TEXT
		s = "class=\"indexpage\" />";
		index = data.indexOf(s);
		
		if (index<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		index += s.length();
		
		String f = "</p>\r\n\r\n<p>";
		// This end marker is matched against the raw page before normalize, so it needs the
		// literal CRLF blank line between paragraphs.
		finishIndex = data.indexOf(f, index);
		
		if (finishIndex<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		String text = normalize(data.substring(index, finishIndex));
		
		// DOTALL lets a match cross the carriage returns that normalize leaves in place, and the
		// lazy .*? removes each bold block separately instead of everything from the first <b> to
		// the last </b>.
		Pattern pattern = Pattern.compile("<b>.*?</b>", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(text);
		text = matcher.replaceAll("");
		
		// Opening tags are dropped and closing tags become split points: "A</p> <p>B</p>" becomes
		// "A<marker_end>B<marker_end>" and splits into A and B, because split drops trailing empty
		// strings.
		text = text.replaceAll(" *<p> *", "" ).replaceAll(" *</p> *", "<marker_end>");
		
		String[] ss = text.split("<marker_end>");
		
		ArrayList<TextArrayItem> result = new ArrayList<>();
		// The layout is a separator, sign title, separator and date heading, then a title and text
		// pair per section, closed by separator, link and separator: 15 items in all.
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem(requestData.sign.toString(), TextStyle.MAIN_TITLE));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("Гороскоп на " + date, TextStyle.DATE));
		result.add(new TextArrayItem("Личная жизнь", TextStyle.TITLE));
		// trim strips the carriage returns and spaces left around each paragraph, which the " *"
		// patterns do not match.
		result.add(new TextArrayItem(ss[0].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Работа", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[1].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Здоровье", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[2].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Любовь", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[3].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("www.astromeridian.ru", TextStyle.LINK));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		
		
		return result;
	}

	/**
	 * Uses the same extraction and layout as parseForToday and differs only in how the end of the
	 * text block is found.
	 */
	private ArrayList<TextArrayItem> parseForTomorrow(RequestData requestData, String data) throws LoaderException {
		
		//DATE
		String s = "<p>Астрологический прогноз на: "; 
		int index = data.indexOf(s);
		
		if (index<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		index += s.length();
		int finishIndex = index + 10;
		String date = normalize(data.substring(index, finishIndex));
		
		//TEXT
		s = "class=\"indexpage\" />";
		index = data.indexOf(s);
		
		if (index<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		index += s.length();
		
		// The text ends at the next horoscope heading; when there is none, the "Другие" paragraph
		// is tried, and parsing fails only if both are absent.
		String f = "<h2>Гороскоп";
		finishIndex = data.indexOf(f, index);
		
		if (finishIndex<0) {
			
			f = "<p><b>Другие";
			finishIndex = data.indexOf(f, index);
			
			if (finishIndex<0) {
				throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
			}
		}
		
		String text = normalize(data.substring(index, finishIndex));
		
		Pattern pattern = Pattern.compile("<b>.*?</b>", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(text);
		text = matcher.replaceAll("");
		
		text = text.replaceAll(" *<p> *", "" ).replaceAll(" *</p> *", "<marker_end>");
		
		String[] ss = text.split("<marker_end>");
		
		ArrayList<TextArrayItem> result = new ArrayList<>();
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem(requestData.sign.toString(), TextStyle.MAIN_TITLE));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("Гороскоп на " + date, TextStyle.DATE));
		result.add(new TextArrayItem("Личная жизнь", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[0].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Работа", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[1].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Здоровье", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[2].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("Любовь", TextStyle.TITLE));
		result.add(new TextArrayItem(ss[3].trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("www.astromeridian.ru", TextStyle.LINK));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		
		
		return result;
	}

	private ArrayList<TextArrayItem> parseForWeek(RequestData requestData, String data) throws LoaderException {
		
		// This start marker is the indexpage image tag with border="0", which differs from the
		// marker the daily routines use.
		String s = "class=\"indexpage\" border=\"0\" />"; 
		int startIndex = data.indexOf(s);
		
		if (startIndex<0) {
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		}
		
		startIndex += s.length();
		String f = "</p>";
		// Only the first paragraph after the marker is taken; it becomes one text item under a
		// fixed week heading, nine items in all.
		int finishIndex = data.indexOf(f, startIndex);
		
		if (finishIndex<0) {
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		}

		ArrayList<TextArrayItem> result = new ArrayList<TextArrayItem>();
		
		String text = normalize(data.substring(startIndex, finishIndex));

		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem(requestData.sign.toString(), TextStyle.MAIN_TITLE));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("Гороскоп на неделю", TextStyle.DATE));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem(text.trim(), TextStyle.TEXT));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("www.astromeridian.ru", TextStyle.LINK));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		
		return result;
	}

	private ArrayList<TextArrayItem> parseForMonth(RequestData requestData, String data) throws LoaderException {
		
		// This marker ends right after the class attribute, unlike the self-closing tag matched
		// for the daily types.
		String s = "class=\"indexpage\">"; 
		int index = data.indexOf(s);
		
		if (index<0)
			throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
		
		index += s.length();
		String text;

		// The last paragraph may be followed by the author block after two spaces, no space or one
		// space; each variant is an exact match, so they are tried in turn and the first one found
		// wins.
		String f = "</p>  <div class=\"author\">";
		int finishIndex = data.indexOf(f, index);
		
		if (finishIndex<0) {
			
			f = "</p><div class=\"author\">";
			finishIndex = data.indexOf(f, index);
			
			if (finishIndex<0) {
				
				f = "</p> <div class=\"author\">";
				finishIndex = data.indexOf(f, index);
				
				if (finishIndex<0) {
					throw new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Can't parse: " + requestData.type.name() );
				}
			}
		}

		ArrayList<TextArrayItem> result = new ArrayList<TextArrayItem>();
		text = normalize(data.substring(index, finishIndex));

		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem(requestData.sign.toString(), TextStyle.MAIN_TITLE));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		// The heading comes from requestData.month, not from the page; a null month raises an
		// exception that parseHoroscope reports as malformed data.
		result.add(new TextArrayItem("Гороскоп на " + requestData.month.toString(), TextStyle.DATE));
		
		// normalize turned newlines into spaces but kept \r, so "\\s*" covers any line break between
		// paragraphs.
		text = text.replaceAll("</p>\\s*<p>", "<marker>");

		String[] ss = text.split("<marker>");
		
		// Each paragraph gets its own separator before it, giving 4 + 2n + 3 items for n
		// paragraphs.
		for (String paragraph : ss) {
			result.add(new TextArrayItem("", TextStyle.SEPARATOR));
			result.add(new TextArrayItem(paragraph.trim(), TextStyle.TEXT));
		}
		
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		result.add(new TextArrayItem("www.astromeridian.ru", TextStyle.LINK));
		result.add(new TextArrayItem("", TextStyle.SEPARATOR));
		
		return result;
	}

	/**
	 * Decodes HTML entities first, then turns each \n into a space and trims the ends; \r
	 * characters stay, which is why the later patterns allow for them.
	 */
	private String normalize(String str) {
		String result = StringEscapeUtils.unescapeHtml4(str);
		result = result.replaceAll("\n", " ").trim();
		
		return result;
	}

}
