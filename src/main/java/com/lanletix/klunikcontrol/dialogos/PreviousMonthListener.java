/*
 * Moves the holiday calendar back by one full page of six months when the left arrow is pressed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

/**
 * Esta clase se usa para manejar el evento que muestra los seis meses anteriores
 */
final class PreviousMonthListener implements ActionListener {

    private HolidayDateDialog dialog;

    /**
     *
     * @param dialog referencia del cuadro de dialogo principal
     */
    PreviousMonthListener(HolidayDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Takes the month view's calendar and subtracts six months, which is the count shown by
        // the 3 by 2 grid, then makes that the first displayed day.
        Calendar date = dialog.monthView.getCalendar();
        date.add(Calendar.MONTH, -6);
        dialog.monthView.setFirstDisplayedDay(date.getTime());
    }
}
