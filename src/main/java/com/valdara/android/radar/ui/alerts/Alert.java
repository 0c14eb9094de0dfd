/*
 * Holds one weather alert as display-ready strings plus a severity code, filled by setters from
 * several data sources and made parcelable by Parceler. Date setters parse ISO strings and format
 * them with the offset taken from the same string, while the title, time and date getters return
 * an empty string in place of null.
 */
package com.valdara.android.radar.ui.alerts;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.valdara.android.radar.annotations.VisibleForParceler;
import com.valdara.android.radar.data.turbo.Text;
import com.valdara.android.radar.date.TwcDateFormatter;
import com.valdara.android.radar.date.TwcDateParser;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@VisibleForParceler
@Parcel
public class Alert {

    /**
     * Fields stay package-private so the Parceler adapter in this package can read and write them
     * directly.
     */
    String severityTitle;

    String expirationTime;

    String description;

    int severityCode;

    String disclaimer;

    String expirationDate;

    /**
     * Keeps only the first entry of the text's description list, clearing the field when that list
     * is null or empty; a null text leaves it unchanged.
     */
    public void setDescription(Text text) {
        if (text != null) {
            this.description = (text.getDescription() != null && text.getDescription().size() > 0) ? text
                    .getDescription()
                    .get(0) : null;
        }
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * An unparseable time keeps the previous value; the output follows the device's 12- or 24-hour
     * setting.
     */
    public void setExpirationTime(final Context context, String isoFormatTime) {
        Date date = TwcDateParser.parseISO(isoFormatTime);
        if (date != null) {
            this.expirationTime = TwcDateFormatter.formatHmmDeviceFormat(
                    DateFormat.is24HourFormat(context),
                    date,
                    TwcDateFormatter.getTimeOffset(isoFormatTime));
        }
    }

    /**
     * Null, empty or unparseable input keeps the previous date.
     */
    public void setExpirationDate(final String isoFormatDate) {
        if (!TextUtils.isEmpty(isoFormatDate)) {
            Date date = TwcDateParser.parseISO(isoFormatDate);
            if (date != null) {
                this.expirationDate = TwcDateFormatter.formatM(date,
                        TwcDateFormatter.getTimeOffset(isoFormatDate));
            }
        }
    }

    public void setSeverityCode(int severityCode) {
        this.severityCode = severityCode;
    }

    public void setSeverityTitle(String severityTitle) {
        this.severityTitle = severityTitle;
    }

    /**
     * Unlike the other string getters, this one and getDisclaimer can return null.
     */
    public String getDescription() {
        return description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getExpirationDate() {
        return (this.expirationDate == null) ? "" : this.expirationDate;
    }

    public String getExpirationTime() {
        return (this.expirationTime == null) ? "" : this.expirationTime;
    }

    public int getSeverityCode() {
        return severityCode;
    }

    public String getSeverityTitle() {
        return (this.severityTitle == null) ? "" : this.severityTitle;
    }

    /**
     * Copies the first text's description only when the list, its first element and that
     * description are all non-null; otherwise the old value stays.
     */
    public void setDescription(List<com.valdara.android.radar.data.global8notifications.details.Text> texts) {
        if (texts != null && texts.size() > 0 && texts.get(0) != null && texts
                .get(0)
                .getDescription() != null) {
            this.description = texts.get(0).getDescription();
        }
    }

    public void setSeverityTitle(List<com.valdara.android.radar.data.global8notifications.details.Text> texts) {
        if (texts != null && texts.size() > 0 && texts.get(0) != null && texts
                .get(0)
                .getEventDesc() != null) {
            this.severityTitle = texts.get(0).getEventDesc();
        }
    }
}
