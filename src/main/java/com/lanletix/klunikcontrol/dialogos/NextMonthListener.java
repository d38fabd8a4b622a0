/*
 * Moves the holiday calendar forward by one full page of six months when the right arrow is
 * pressed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * Esta clase se usa para manejar el evento que muestra los seis meses siguientes
 */
final class NextMonthListener implements ActionListener {

    private HolidayDateDialog dialog;

    /**
     *
     * @param dialog referencia del cuadro principal
     */
    NextMonthListener(HolidayDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Takes the month view's calendar and adds six months, the same step the previous-month
        // listener takes backwards, then makes that the first displayed day.
        Calendar date = dialog.monthView.getCalendar();
        date.add(Calendar.MONTH, 6);
        dialog.monthView.setFirstDisplayedDay(date.getTime());
    }

}
