/*
 * Turns a duration in seconds into display text and applies it to views. DurationParts.format
 * computes days, hours, minutes and seconds once. formatDuration returns only the text, while
 * bindDuration also uses the day count to resize the text and toggle a companion view.
 */
package order.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.App;

public final class DurationFormatter {
    private static final class DurationParts {
        private String text;
        private int days;
        private final long seconds;

        DurationParts(long seconds) {
            this.seconds = seconds;
        }

        /**
         * Worked examples: 125 seconds gives "2:05". 3725 seconds gives "1:02", with seconds
         * dropped. 90000 seconds gives 1 day, 1 hour and 0 minutes, so the text is "1" + day label
         * + " 01:00".
         */
        final DurationParts format() {
            long totalSeconds = seconds;
            int totalMinutes = (int) (totalSeconds / 60);
            int remainingSeconds = (int) (totalSeconds % 60);
            int hours = totalMinutes / 60;
            int minutes = hours > 0 ? totalMinutes % 60 : totalMinutes;
            days = hours / 24;
            int displayHours = days > 0 ? hours % 24 : hours;

            String minutesPadded = (minutes < 10 ? "0" : "") + minutes;
            String timePart;
            if (displayHours > 0 || days > 0) {
                // Hours gain a leading zero only behind a day prefix, so one hour reads "1:02"
                // alone but "01:00" after the days.
                String hoursDisplay = displayHours < 10 && days > 0 ? "0" + displayHours : String.valueOf(displayHours);
                timePart = hoursDisplay + ":" + minutesPadded;
            } else {
                timePart = "" + minutes;
            }
            String timeWithSeconds = timePart + ":" + ((remainingSeconds < 10 ? "0" : "") + remainingSeconds);

            // Seconds are shown only while the duration is under an hour
            text = displayHours <= 0 && days <= 0 ? timeWithSeconds : timePart;

            if (days > 0) {
                // The label comes from application resources through App.instance, which must be
                // initialized whenever the duration reaches 86400 seconds. It follows the count
                // directly with no space.
                String dayLabel = App.instance.getComponent().getContext().getResources().getString(R.string.vft_day_valye_small);
                text = days + dayLabel + " " + text;
            }
            return this;
        }

        final int getDays() {
            return days;
        }

        final String getText() {
            return text;
        }
    }

    public static String formatDuration(long seconds) {
        return new DurationParts(seconds).format().getText();
    }

    public static void bindDuration(long seconds, View container, TextView durationView) {
        DurationParts parts = new DurationParts(seconds).format();
        int days = parts.getDays();
        String text = parts.getText();

        if (days > 0) {
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        }
        container.setVisibility(days > 0 ? View.GONE : View.VISIBLE);
        durationView.setText(text);
    }
}
