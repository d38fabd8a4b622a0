/*
 * Orders the date column of the holidays table by position in the calendar year first, and only
 * then by year. Each "dd/MM/yyyy" string is split on slashes, and month, day and year are compared
 * in that order as integers. For example, day 25 of month 12 in an earlier year sorts after day 1
 * of month 1 in a later year, because month 12 is greater than month 1.
 */
package com.lanletix.klunikcontrol.ui;

import java.util.Comparator;

import javax.swing.JOptionPane;

final class DateComparator implements Comparator {
    /**
     * Kept only to use the main frame as the parent of the error dialog.
     */
    private HolidaysPanel panel;

    // Constructor
    DateComparator(HolidaysPanel panel) {
        this.panel = panel;
    }



    // Este método ordena las fechas de los días festivos. El método toma por
    // parámetros dos cadenas de fecha en formato "dd/mm/aaaa" y las compara
    // primero por mes, después por día y por último por año. Devuelve -1 si
    // la primera va antes, 1 si va después y 0 si ambas fechas son iguales.
    private int compareDates(String string1, String string2) {
        String[] date1 = string1.split("/");
        String[] date2 = string2.split("/");
        try {
            // Index 1 is the month because the parts are day/month/year. A string with fewer parts
            // throws an index exception, which the catch below handles along with number errors.
            int month1 = Integer.parseInt(date1[1]);
            int month2 = Integer.parseInt(date2[1]);
            if (month1 < month2) {
                return -1;
            } else if (month1 != month2) {
                return 1;
            }
            /* Si llegamos aquí, los meses son iguales y hay que comprobar el día
             * del mes. Exactamente igual que antes. */

            int day1 = Integer.parseInt(date1[0]);
            int day2 = Integer.parseInt(date2[0]);
            if (day1 < day2) {
                return -1;
            } else if (day1 != day2) {
                return 1;
            }
            /* Si llegamos aquí, el mes y el día son iguales y hay que comprobar
             * el año. Exactamente igual que antes. */

            int year1 = Integer.parseInt(date1[2]);
            int year2 = Integer.parseInt(date2[2]);
            if (year1 < year2) {
                return -1;
            } else if (year1 == year2) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(panel.mainFrame, "Ha ocurrido un error en la ordenación.");
            // Returning 0 treats an unreadable pair as equal, so the sort can still finish.
            return 0;
        }
    }



    @Override
    public int compare(Object o1, Object o2) {
        // The sorter passes the column 0 values, which loadHolidays fills with the date attribute
        // strings.
        return compareDates((String) o1, (String) o2);
    }
}
