/*
 * Describes a date range for filtering history: either a preset range or a custom start and end,
 * each with a French label. Preset ranges compute their start relative to now and end today, with
 * both bounds truncated to midnight; custom ones keep the given dates. toLongString renders a
 * description through string resources, and getPeriodList builds the preset list.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class Period implements Serializable
{
   protected PeriodRange periodRange;
   protected String label;
   protected SmartDate dateStart;
   protected SmartDate dateEnd;
   
   public final SmartDate getDateStart()
   {
      return dateStart;
   }
   
   public final SmartDate getDateEnd()
   {
      return dateEnd;
   }
   
   public final PeriodRange periodRange()
   {
      return periodRange;
   }
   
   public Period(PeriodRange pRange)
   {
      periodRange = pRange;
      
      switch (periodRange)
      {
         case CURRENT_MONTH:
            dateStart = new SmartDate(SmartDate.beginMonth());
            label = "Le mois en cours";
            break;
         
         case LAST_3_MONTHS:
            dateStart = new SmartDate(getCurrentDateMinusMonth(3));
            label = "Les 3 derniers mois";
            break;
         
         // CUSTOM passed here falls through to the six-month start and label. Only the two-date
         // constructor gives the custom label.
         case CUSTOM:
         case LAST_6_MONTHS:
            dateStart = new SmartDate(getCurrentDateMinusMonth(6));
            label = "Les 6 derniers mois";
            break;
         
         case LAST_31_DAYS:
            dateStart = new SmartDate(SmartDate.last31Days());
            label = "Les 31 derniers jours";
            break;
         
         case LAST_12_MONTHS:
            dateStart = new SmartDate(getCurrentDateMinusMonth(12));
            label = "Les 12 derniers mois";
            break;
         
         case CURRENT_YEAR:
            dateStart = new SmartDate(SmartDate.beginYear());
            label = "Depuis le début de l'année";
            break;
         
         // Starts at epoch millisecond 0, which resetTime then moves to midnight in the local time
         // zone.
         case ALL:
            dateStart = new SmartDate(0L);
            label = "Tout l'historique";
            break;
         
         default:
            break;
      }

      // Runs after every case so that both bounds fall on midnight. dateEnd is today at
      // 00:00:00.000 rather than the current time.
      dateStart = new SmartDate(resetTime(dateStart.getDate()));
      dateEnd = new SmartDate(resetTime(new Date()));
   }
   
   
   /**
    * Period with custom limits
    * 
    * @param pRangeStartDate
    * @param pRangeEndDate
    */
   public Period(SmartDate pRangeStartDate, SmartDate pRangeEndDate)
   {
      // The given dates are stored as passed, without time truncation.
      label = "Personnalisée";
      periodRange = PeriodRange.CUSTOM;
      dateStart = pRangeStartDate;
      dateEnd = pRangeEndDate;
   }


   @Override
   public final String toString()
   {  
      return this.label;
   }
   
   
   /**
    * CUSTOM fills both dates into the long pattern, and ALL returns null, so callers must handle a
    * missing description. Other ranges fill only dateStart. MainApplication.instance must be set.
    */
   public final String toLongString()
   {
      if (periodRange.equals(PeriodRange.CUSTOM))
      {
         CharSequence from = MainApplication.instance.getText(R.string.custom_period_description_long_format_pattern);
         StringFormatter formatter = new StringFormatter(from);
         return formatter.put("dateStart", dateStart.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
               .put("dateEnd", dateEnd.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)).toString();
      }
      else if (periodRange.equals(PeriodRange.ALL)) 
      {
         return null;
      }
      else
      {
         CharSequence from = MainApplication.instance.getText(R.string.period_description_long_format_pattern);
         StringFormatter formatter = new StringFormatter(from);
         return formatter.put("dateStart", dateStart.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
               .toString();
      }
   }
   
   
   /**
    * Compares range and label only, not dates: two custom periods with different dates are equal,
    * as are presets built on different days.
    */
   @Override
   public final boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      
      if (obj == null || getClass() != obj.getClass())
         return false;
      
      Period period = (Period) obj;
      
      if (this.periodRange != period.periodRange)
         return false;
      
      return !(this.label != null ? !this.label.equals(period.label) : period.label != null);
   }

   @Override
   public final int hashCode()
   {
      int result = periodRange != null ? periodRange.hashCode() : 0;
      return 31 * result + (label != null ? label.hashCode() : 0);
   }

   /**
    * Returns seven presets in a fixed order, each with dates computed at call time. CUSTOM is not
    * included.
    */
   public static List<Period> getPeriodList()
   {
      List<Period> periodList = new ArrayList<>();

      periodList.add(new Period(PeriodRange.CURRENT_MONTH));
      periodList.add(new Period(PeriodRange.LAST_31_DAYS));
      periodList.add(new Period(PeriodRange.LAST_3_MONTHS));
      periodList.add(new Period(PeriodRange.LAST_6_MONTHS));
      periodList.add(new Period(PeriodRange.CURRENT_YEAR));
      periodList.add(new Period(PeriodRange.LAST_12_MONTHS));
      periodList.add(new Period(PeriodRange.ALL));
      
        return periodList;
   }
   
   /**
    * Subtracts the months, then adds a day, so the start is the day after the same date n months
    * ago; for example, 15 May with 3 gives 16 February. Calendar clamps short months, so 31 May
    * with 3 becomes the end of February, and the added day gives 1 March.
    */
   private Date getCurrentDateMinusMonth(int months) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());

      calendar.add(Calendar.MONTH, -months);
      
      calendar.add(Calendar.DAY_OF_MONTH, 1);

      return calendar.getTime();
   }
   
   
   /**
    * Sets the time of the given date to 00:00:00
    */
   private Date resetTime(Date pDate)
   {
      // Uses the default time zone and also clears milliseconds, so any two results on the same
      // local day are equal.
      Calendar cal = Calendar.getInstance();
      cal.setTime(pDate);
      
      // reset hour, minutes and seconds
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      
      return cal.getTime();
   }
   
   public enum PeriodRange {
      CURRENT_MONTH, LAST_31_DAYS, LAST_3_MONTHS, LAST_6_MONTHS, CURRENT_YEAR, LAST_12_MONTHS, ALL, CUSTOM;
   }


}
