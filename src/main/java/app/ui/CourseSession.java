/*
 * Serializable holder of a Money2 cours, an int volume and a SmartDate date, with plain accessors;
 * the two objects start null and the volume starts at 0.
 */
package app.ui;

import java.io.Serializable;

public class CourseSession implements Serializable {
   private Money2 cours = null;
   private int volume = 0;
   private SmartDate date = null;

   public Money2 getCours() {
      return cours;
   }

   public void setCours(Money2 cours) {
      this.cours = cours;
   }

   public int getVolume() {
      return volume;
   }

   public void setVolume(int volume) {
      this.volume = volume;
   }

   public SmartDate getDate() {
      return date;
   }

   public void setDate(SmartDate date) {
      this.date = date;
   }
}
