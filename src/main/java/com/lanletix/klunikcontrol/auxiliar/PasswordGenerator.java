/*
 * Builds random passwords from four character classes, all drawn from one shared SecureRandom.
 * generate fills four groups of lowercase, digit, uppercase and symbol characters and shuffles
 * them in place. It then returns the first 15 of those 16 characters, whatever length is passed.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * Generador de Contraseñas.
 */
public final class PasswordGenerator {

    /**
     * Caracteres alfabéticos en minusculas.
     */
    private static char[] lowercaseChars = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    /**
     * Caracteres alfabéticos en mayusculas.
     */
    private static char[] uppercaseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Caracteres numéricos.
     */
    private static char[] digitChars = "0123456789".toCharArray();

    /**
     * Caracteres especiales.
     */
    private static char[] symbolChars = "^$*.[]{}()?-!@#%&/\\,><:|_~".toCharArray();

    /**
     * Generador de número aleatorios. Usamos SecureRandom.
     */
    private static Random random = new SecureRandom();

    /**
     * Genera una contraseña compuesta por caracteres alfabéticos, números y
     * caracteres especiales al azar.
     * @param length No se usa; la contraseña siempre tiene 15 caracteres.
     * @return Contraseña.
     */
    public static String generate (int length) {
        // Room for four groups of four characters; one of them is dropped at the end.
        char[] password = new char[16];

        // Elegimos al azar un alfabético, un numérico, otro alfabético y un
        // caracter especial por cada grupo de 4 letras que tiene que tener
        // la contraseña.
        for(int i=0; i<16; i += 4){
            // Each pass, with i = 0, 4, 8 and 12, writes one character of every class, so before
            // shuffling the array holds four of each.
            password[i] = lowercaseChars[random.nextInt(lowercaseChars.length)];
            password[i+1] = digitChars[random.nextInt(digitChars.length)];
            password[i+2] = uppercaseChars[random.nextInt(uppercaseChars.length)];
            password[i+3] = symbolChars[random.nextInt(symbolChars.length)];
        }

        // Desordenamos el array para que estén los caracteres por posiciones
        // al azar.
        for(int i=0; i<16; i++){
            // Swaps position i with any of the 16 positions, possibly itself, which spreads the
            // classes over the array.
            int x = random.nextInt(16);
            char temp = password[i];
            password[i] = password[x];
            password[x] = temp;
        }

        // Copies indices 0 to 14, so the character left in position 15 after shuffling is
        // discarded.
        return new String(Arrays.copyOfRange(password, 0, 15));
    }
}
