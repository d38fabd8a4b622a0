package com.lanletix.klunikcontrol;

import com.lanletix.klunikcontrol.auxiliar.PbxConfigFiles;
import com.lanletix.klunikcontrol.dialogos.DestinationDialog;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdom.Element;

/**
 * Controlador de la comunicación con el PBX
 *
 */
public class DeviceConnection {

    private boolean authenticated=false; //Indica si el usuario está identificado
    private Component parent;            //Componente formulario principal
    private ConfigManager listener;      //Manejador de configuración
    private Socket socket;               //Socket TCP para comunicación con PBX
    private PrintWriter writer;          //Objeto para escritura en socket
    private BufferedReader reader;       //Objeto para lectura en socket

    public DeviceConnection(Component parent,ConfigManager listener) {
        this.parent=parent;
        this.listener=listener;
    }

    /**
    * Conexión con el soporte de administración remota del aparato.
    * Siempre se conecta al puerto 49200.
    */
    public final boolean connect(String address, int port) {

        boolean connectionOK=false;

        try {

            socket = new Socket(address,49200);
            writer = new PrintWriter(socket.getOutputStream(), true);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            //Establece un tiempo de espera para las peticiones al PBX (ms)
            socket.setSoTimeout(30000);

            //PETICIÓN DE CONEXIÓN
            String length;
            //Envía el saludo inicial al PBX
            writer.println("ehlo Delta");
            length=reader.readLine();
            //Si la respuesta comienza con 100 es que todo es correcto
            if(length!=null && length.matches("^100\\s.*")) {
                connectionOK=true;
            } else if(length==null) {
                JOptionPane.showMessageDialog(parent,"No se puede establecer la conexi\u00f3n con el aparato.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
                closeConnection();
            }

        } catch (UnknownHostException e) {

            JOptionPane.showMessageDialog(parent,"No puedo encontrar el host: "+address,"Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);

            closeConnection();

        } catch (SocketTimeoutException ste) {

            JOptionPane.showMessageDialog(parent,"Imposible fijar el timeout de la conexi\u00f3n.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);

            closeConnection();

        } catch (IOException e) {

            JOptionPane.showMessageDialog(parent,"No se puede establecer la conexi\u00f3n con el aparato.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);

            closeConnection();
        }
        return connectionOK;
    }

    /**
    * Identificación para poder realizar las diversas operaciones sobre los
    * comandos.
    */

    public final boolean authenticate() {

        //Por si no logra identificarse
        boolean OKauth=false;

        String response;

        //Si la conexión se ha establecido
        if(socket.isBound()) {

            try {

                //PETICIÓN DE AUTENTIFICACIÓN

                //Envia nombre de usuario
                writer.println("USERNAME "+ConfigManager.getCurrentUser());

                //Debe responder con otra linea comenzada por 101
                response=reader.readLine();

                //Si la respuesta comienza con 101 es que todo es correcto
                if(response!=null && response.matches("^101\\s.*")) {

                    //Solicita la clave para la autenticación
                    writer.println("AUTH REQUEST");

                    //Debe responder con una clave para proceder a la autenticación
                    //El código es devuelto por el PBX con el comando 102
                    response=reader.readLine();

                    //Si la respuesta comienza con 102...
                    if(response!=null && response.matches("^102\\s.*")) {

                        //Debe quedarse en key, sin la información "102" etc.
                        String key=response.replaceFirst("^.*\\s","");

                        //Respuesta cifrada para la autenticación
                        String encoded="";

                        try {

                            //Obtiene la contraseña en plano y la codifica con AES
                            String truePassword=ConfigManager.getCurrentDisplayName();

                            //Pasa la clave a bytes
                            byte[] byteKey = key.getBytes();

                            //Copia solamente 16 bytes de la clave para la codificacion
                            //Desde el byte 3 al 18
                            byte[] newKey = Arrays.copyOfRange(byteKey, 3, 19);

                            //Sustituye el segundo byte por el primer carácter del usuario
                            newKey[1] = ConfigManager.getCurrentUser().getBytes()[0];

                            //Establece la clave para realizar la codificación AES
                            SecretKeySpec secret = new SecretKeySpec(newKey, "AES");

                            //Establece el tipo de cifrado de 16 bytes
                            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

                            //Establece el modo de codificación AES a cifrar, junto con la clave
                            cipher.init(Cipher.ENCRYPT_MODE, secret,new IvParameterSpec(newKey));

                            //Obtiene un UUID al azar
                            String randomUUID = UUID.randomUUID().toString();

                            //Pone el UUID al principio de la cadena
                            randomUUID = randomUUID + truePassword;

                            //***COMPRUEBA SI SON MÓDULO 16

                            //Obtiene los bytes de la cadena
                            byte[] stringBytes=randomUUID.getBytes();

                            //Si no es módulo de 16 añade espacios al final para serlo
                            int remaining=16-(stringBytes.length % 16);

                            //Si son necesarios espacios en blanco para completar
                            if(remaining>0 && remaining<16) {
                                //Rellena con espacios en blanco
                                String formatString="%" + remaining + "s";
                                randomUUID=randomUUID + String.format(formatString," ");
                            }

                            //Codifica con AES y pasa a Base64
                            encoded=Base64.encodeBase64String(cipher.doFinal(randomUUID.getBytes()));

                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382E","Error",JOptionPane.ERROR_MESSAGE);
                        }

                        //La clave es invertida
                        String reversed=new StringBuffer(encoded).reverse().toString();

                        //ENVÍO DEL CÓDIGO DE AUTENTICACIÓN
                        writer.println("AUTH CODE "+reversed);

                        //Respuesta a la autenticación
                        key=reader.readLine();

                        //Si la respuesta comienza con 105 es que todo es correcto
                        if(key!=null && key.matches("^105\\s.*")) {
                            OKauth=true;
                            authenticated=true;
                            //Si la respuesta comienza con 406 el nombre de usuario y password no coincide
                        } else if (key!=null && key.matches("^406\\s.*")) {
                            JOptionPane.showMessageDialog(parent,"El usuario/contrase\u00f1a introducidos no son v\u00e1lidos.","Fallo en autentificaci\u00f3n",JOptionPane.WARNING_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382L","Error",JOptionPane.ERROR_MESSAGE);
                        }
                    }

                } else {
                    JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382Q","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
                }

            } catch (IOException e) {

                JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382E","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }

        } else {
            JOptionPane.showMessageDialog(parent,"Imposible identificar, no hay conexi\u00f3n.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
        }
        return OKauth;
    }

   /**
   * Finalización de la sesión con el aparato.
   */
   public final void disconnect() {

        if(socket.isBound()) {

            try {
                //PETICIÓN QUIT PARA CERRAR CONEXIÓN

                //Envia el comando quit
                writer.println("QUIT");

                //Debe responder con otra linea comenzada por 150
                String response=reader.readLine();

                //Si la respuesta no comienza con 150 es que ha habido algún error
                if(response==null || !response.matches("^150\\s.*")) {
                    JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382N.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
                }

            } catch (IOException e) {

                JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 9382M.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }

            closeConnection();

            //Deja de estar identificado
            authenticated=false;
        }
   }

    /**
     * Cierre de toda conexión con el aparato
     */
    private void closeConnection() {

        try {

            if(writer!=null) {
                writer.close();
            }
            if(reader!=null) {
                reader.close();
            }
            if(socket!=null) {
                socket.close();
            }

        } catch(Exception e) {
            JOptionPane.showMessageDialog(parent,"Error al cerrar la conexi\u00f3n con el aparato.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
        }

    }

   /**
    * Indica al usuario si falta la identificación para realizar el comando
    * en la consola o si no hay conexión.
    */
   private void showNotConnected() {

       if(socket.isBound()) {
           //sin identificacion
           JOptionPane.showMessageDialog(parent,"Necesitas identificarte para esta operaci\u00f3n.","Privilegios Requeridos",JOptionPane.WARNING_MESSAGE);
           
       } else {
           //sin conexion
           JOptionPane.showMessageDialog(parent,"La conexi\u00f3n con el aparato no est\u00e1 establecida.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);           
       }
   }

    /**
     * Petición de puntos de restauración
     */
    public final String getRestorePoints() {

        String savedPoints="";

        if(this.authenticated) {

            try {

                writer.println("BACKUP SHOW RESTORE POINTS");

                //Responde con los puntos de restauración en una línea
                savedPoints = reader.readLine();

            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"No puedo obtener los puntos de restauraci\u00f3n.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }

        } else {
            showNotConnected();
        }

        return savedPoints;
    }

    /**
    * Peticion de guardado de archivos al servidor
    */
    public final boolean saveFile(String data) {

      boolean hasFinished=false;

      if(this.authenticated) {

        try {

            String response;
            
            //Peticion de guardado de archivo
            writer.println("SAVE FILE");

            //Responde con la linea 201 (lista para recibir)
            response = reader.readLine();

            //Si la respuesta comienza con 201 es que todo ha sido correcto
            if(response!=null && response.matches("^201\\s.*")) {
                
                writer.println(data);
                
                //Responde con la linea 202 (archivo procesado)
                response = reader.readLine();
                
                if(response!=null && response.matches("^202\\s.*")) {
                    hasFinished=true;
                } else {
                    JOptionPane.showMessageDialog(parent,"No puedo procesar el  archivo. Code: 8394D","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(parent,"No puedo enviar el archivo. Code: 8394E","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }
            
        } catch(SocketTimeoutException ste) {
            JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8394O","Error",JOptionPane.ERROR_MESSAGE); 
        } catch (IOException e) {
            JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8394F","Error",JOptionPane.ERROR_MESSAGE);
        }

      } else {
            showNotConnected();
      }
      
      return hasFinished;
    }

    /**
     * Peticion de configuracion activa al PBX. Devuelve una cadena vacía en
     * el caso que haya habido algún problema.
     */
    public final String loadConfig() {

        String response="";
        String plainText="";

        if(this.authenticated) {

            try {

                //Envia petición de carga de la configuración
                writer.println("LOAD CONFIG");

                //Responde con la configuración codificada
                response=reader.readLine();

                try {
                    plainText=PbxConfigFiles.decodeConfig(response);
                } catch(Exception e) {
                    JOptionPane.showMessageDialog(parent,"No puedo cargar la configuraci\u00f3n. Cod. Err: 8312B","Error",JOptionPane.ERROR_MESSAGE);
                }

            } catch(SocketTimeoutException ste) {
                JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8394T","Error",JOptionPane.ERROR_MESSAGE); 
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8394R","Error",JOptionPane.ERROR_MESSAGE);
            }

        } else {
            showNotConnected();
        }

        return plainText;
    }

    /**
     * Hace la peticion de un punto de restauracion guardado en el PBX
     */
    public final String loadBackup(String idRestorePoint) {

        String response="";
        String plainText="";

        if(this.authenticated) {

            try {

                //Envia petición de carga del punto de restauración
                writer.println("BACKUP LOAD " + idRestorePoint);

                //Responde con el punto de restauración codificado
                response=reader.readLine();

                try {
                    plainText=PbxConfigFiles.decodeConfig(response);
                } catch(Exception e) {
                    JOptionPane.showMessageDialog(parent,"No puedo cargar punto de restauraci\u00f3n. Code: 8312C","Error",JOptionPane.ERROR_MESSAGE);
                }

            } catch(SocketTimeoutException ste) {
                JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8394Y","Error",JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8394E","Error",JOptionPane.ERROR_MESSAGE);
            }

        } else {
            showNotConnected();
        }

        return plainText;
    }

    /**
     * Petición de archivo del servidor, que se copia al archivo
     * temporal. Si devuelve null el archivo no se pudo obtener correctamente
     */
    public final File downloadFile(String filename) {

        File tmpFile=null;

        if(filename!=null && filename.length()>0) {

            if (this.authenticated) {

                try {

                    //Envia petición enviando el nombre del archivo
                    writer.println(filename);

                    //Responde con la línea en código Base64
                    String data=reader.readLine();

                    try {
                        
                        //Convierte el objeto de archivo Base64 en objeto File
                        byte[] binaryFile=Base64.decodeBase64(data);

                        //Crea un archivo para copiar
                        tmpFile=File.createTempFile("pbxcontrol-tempfile-",null);

                        //Usa buffers para realizar la escritura
                        BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(tmpFile));

                        //Procesa los datos y crea el archivo
                        try {
                            bos.write(binaryFile);
                        } finally {
                            bos.close();
                        }

                        //El archivo se borra al salir
                        tmpFile.deleteOnExit();

                    } catch(Exception e) {
                        JOptionPane.showMessageDialog(parent,"No puedo almacenar el archivo. Cod. Err: 8337B","Error",JOptionPane.ERROR_MESSAGE);
                    }

                } catch(SocketTimeoutException ste) {
                    JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8334T","Error",JOptionPane.ERROR_MESSAGE);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8334R","Error",JOptionPane.ERROR_MESSAGE);
                }

            } else {
                showNotConnected();
            }

        } else {
            JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 3456E","Error",JOptionPane.ERROR_MESSAGE);
        }

        return tmpFile;
    }

    /**
     * Guarda la configuración en el PBX
     */
    public final boolean saveConfig(String code,String pointName) {

      boolean hasFinished=false;
      String errorMessage="No se puede guardar la configuraci\u00f3n";

      if(code.equals("PRODUCTION") && pointName!=null || code.equals("TESTING")) {

        if(this.authenticated) {

            try {

                //Si va a grabar con identificador de pruebas
                if(code.equals("TESTING")) {
                   //Peticion de guardado sin identificador
                   writer.println("SAVE CONFIG TESTING");
                } else {
                   //Peticion de guardado con identificador
                   writer.println("SAVE CONFIG PRODUCTION "+pointName);
                }
                
                String response;

                //Responde con la linea 203 (guardado correcto)
                response = reader.readLine();

                //Si la respuesta comienza con 203 es que todo ha sido correcto
                if(response!=null && response.matches("^203\\s.*")) {
                    hasFinished=true;
                } else {
                    JOptionPane.showMessageDialog(parent,errorMessage+". Code: 8395D","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
                }

            } catch(SocketTimeoutException ste) {
                JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8395O","Error",JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8395F","Error",JOptionPane.ERROR_MESSAGE);
            }

        } else {
            showNotConnected();
        }

      } else {
          JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 8395G","Error",JOptionPane.ERROR_MESSAGE);
      }

      return hasFinished;
    }

    /**
     * Aplica la configuración al PBX con el nombre del archivo especificado
     */
    public final int applyConfig(String filename,JXBusyLabel busyLabel) {

      String errorMessage="No se pudo aplicar correctamente la configuraci\u00f3n.";
      int warnings=0;

      if(this.authenticated) {

        try {

            //Peticion de aplicación de la configuración
            writer.println("APPLY CONFIG " + filename);

            //Obtiene una respuesta (si es operación larga pondrá progreso)
            String progress="";

            //Muestra el progreso mientras lleguen líneas 110
            while(true) {
                //Lee el progreso
                progress=reader.readLine();
                //Actualiza el texto de progreso
                busyLabel.setText(progress);
                busyLabel.updateUI();
                //Si ya ha terminado lo indica y corta la espera
                if(progress==null || !progress.matches("^110\\s.*$")) {
                    //Si ya finalizado
                    busyLabel.setBusy(false);
                    break;
                }
            }

            //Responde con linea comenzada por 204 o 205
            if(progress!=null && progress.matches("^20[45]\\s.*")) {
                
                //Devuelve el código numérico de la respuesta
                try {
                    warnings=Integer.parseInt(progress.replaceFirst("^(\\d+).*$", "$1"));
                } catch(Exception e) {
                    //Si algún error al sacar el resultado
                    warnings=-1;
                }
            }

        } catch(SocketTimeoutException ste) {
            JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8395P","Error",JOptionPane.ERROR_MESSAGE); 
        } catch (IOException e) {
            JOptionPane.showMessageDialog(parent,errorMessage,"Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
        }

      } else {
          showNotConnected();
      }

      return warnings;
    }

    /**
     * Amplia el timeout de respuesta del servidor para poder hacer
     * operaciones lentas, que requieran la ampliación.
     */
    public final void extendTimeout() {

        try {
             //Establece el tiempo de espera para recibir respuestas
            socket.setSoTimeout(900000);
        } catch (SocketException e) {
            JOptionPane.showMessageDialog(parent,"Imposible ampliar el timeout de la conexi\u00f3n.","Error",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Envía un comando de consola directamente dado en un parámetro
     */
    public final void sendCommand(String command) {

        if(this.authenticated) {

            try {

                //Envía un comando
                writer.println(command);

                //Responde con la línea 200
                String response=reader.readLine();

                //Si no es correcto lo indica
                if(response==null || !response.matches("^200\\s.*")) {
                    JOptionPane.showMessageDialog(parent,"El comando no se ha ejecutado correctamente.","Error",JOptionPane.ERROR_MESSAGE);
                }

            } catch(SocketTimeoutException ste) {
                JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8398P","Error",JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"No se pudo ejecutar correctamente el comando.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Envía un comando de consola directamente dado en un parámetro y espera
     */
    public final String sendCommandAndWait(String command) {

        String response="";

        if(this.authenticated) {

            try {

                //Envía un comando
                writer.println(command);
                
                //Salta las líneas comenzadas por 1 hasta obtener el resultado
                while(true) {

                    response=reader.readLine();
                    
                    //Si se cierra la conexión devuelve la respuesta vacía
                    if(response==null) {
                        response="";
                        break;
                    }

                    if(!response.matches("^1.*")) {
                        //Termina cuando la línea no comienza por 1
                        break;
                    }
                }

            } catch(SocketTimeoutException ste) {
                JOptionPane.showMessageDialog(parent,"No puedo contactar con el servidor. Code: 8398X","Error",JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent,"No se pudo ejecutar correctamente el comando.","Ha ocurrido un error",JOptionPane.ERROR_MESSAGE);
            }
        }
        return response;
    }

    /*
     * Otras utilidades
     */
    public static boolean toBoolean(Object object) {
        boolean value=false;
        if(object!=null) {
            value=(Boolean)object;
        }
        return value;
    }
    public static boolean isEmptyValue(Object object) {
        boolean value=false;
        if(object==null || object.toString().equals("")) {
            value=true;
        }
        return value;
    }
    public static String toText(Object object) {
        String value="";
        if(object!=null) {
            value=object.toString();
        }
        return value;
    }
    public static String listToText(DefaultListModel list) {
        String value="";
        String separator=",";
        for(int i=0;i<list.getSize();i++) {
            value=value+list.getElementAt(i).toString()+separator;
        }
        if(!value.equals("")) {
            //Corta el ultimo separador
            value=value.substring(0, value.length()-separator.length());
        }
        return value;
    }

    public static void setListFromText(JList list,String value) {
        String separator=",";
        DefaultListModel array=new DefaultListModel();
        String[] list1=value.split(separator);
        for(String element: list1) {
            array.addElement(element);
        }
        list.setModel(array);
    }

    /**
     * Comprueba que la clave sea única y no esté duplicada
     */
    public static boolean isUniqueKey(DefaultTableModel tableModel,String checkKey,String exceptKey) {

        boolean isUnique=true;

        if(exceptKey==null) {
            exceptKey="";
        }
        
        for(int i=0; i < tableModel.getRowCount(); i++) {
            if(tableModel.getValueAt(i,0).equals(checkKey) && !checkKey.equals(exceptKey)) {
                isUnique=false;
                break;
            }
        }

        return isUnique;
    }

    /**
     * Busca un elemento de campo a partir de su clave única
     */
    public static String findFieldByKey(DefaultTableModel tableModel, String checkKey) {
        String value="";
        
        for(int i=0; i < tableModel.getRowCount(); i++) {
            if(tableModel.getValueAt(i,0).equals(checkKey)) {
                value=tableModel.getValueAt(i,5).toString();
                break;
            }
        }
        
        return value;
    }

    /**
     * Inserta una fila ordenada con valores por defecto
     */
    public static void addRowWithDefaults(DefaultTableModel tableModel,String uniqueKey,String field,String extraData) {

        String action;
        String operand0;
        String operand1;

        action="-";
        operand0="-";
        operand1="-";

        insertSortedRow(tableModel,uniqueKey,field,action,operand0,operand1,extraData);
    }

    /**
     * Inserta una fila con el orden correcto
     */
    public static void insertSortedRow(DefaultTableModel tableModel,String uniqueKey,String field,String action,String operand0,String operand1,String extraData) {

        int i=0;

        try {
            int idKey=Integer.parseInt(uniqueKey);

            while(i<tableModel.getRowCount()) {
                if(idKey>Integer.parseInt(tableModel.getValueAt(i,0).toString())) {
                    i++;
                } else {
                    break;
                }
            }
            //Inserta la nueva variable en el lugar correspondiente
            tableModel.insertRow(i,new Object[] {uniqueKey,field,action,operand0,operand1,extraData});
        } catch(Exception e) {
            JOptionPane.showMessageDialog(null,"Ha ocurrido un error. C\u00f3digo: 9753S","Mensaje",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Actualiza un elemento de campo
     */
    public static void updateRow(DefaultTableModel tableModel,String field,String uniqueKey,String previousKey) {
        
        String action="-";
        String operand0="-";
        String operand1="-";
        String extraData="Unknown";
        int i=0;

        //Busca la fila a actualizar y saca sus datos
        while(i<tableModel.getRowCount()) {
            if(previousKey.equals(tableModel.getValueAt(i,0).toString())) {
                action=tableModel.getValueAt(i,2).toString();
                operand0=tableModel.getValueAt(i,3).toString();
                operand1=tableModel.getValueAt(i,4).toString();
                extraData=tableModel.getValueAt(i,5).toString();
                tableModel.removeRow(i);
                break;
            }
            i++;
        }
        
        insertSortedRow(tableModel,uniqueKey,field,action,operand0,operand1,extraData);
    }

    public static void pickValueInto(Frame formHome,ConfigManager hotplug,JTextField field) {
        String picked;
        if(field.getText().equals("")) {
            picked=new DestinationDialog(formHome, true, hotplug).showDialog();	            		
        } else {
            //Rellena desde con la anterior selección si existía
            picked=new DestinationDialog(formHome, true, hotplug, field.getText()).showDialog();
        }
        if(!picked.equals("")) {
            if(picked.equals("Clear")) {
               field.setText(""); 
            } else {
                //Pone el campo y la posición al principio para poder visualizar bien el texto
                field.setText(picked);
                field.setCaretPosition(0);
            }
        }
    }
    /**
     * Devuelve un elemento válido Entry
     */
    public static Element createEntryElement(String tag,String selectedRequest) {
        Element rootNode=new Element(tag);
        if(!selectedRequest.equals("")) {
            String[] getEntry=(selectedRequest).split(" \\| ");
            rootNode.addContent(new Element("Type").setText(toInternalType(getEntry[0])));
            rootNode.addContent(new Element("Number").setText(getEntry[1]));
        }
        return rootNode;
    }
    /**
     * Devuelve una cadena con el contenido de un elemento formateado
     */
    public static String formatEntry(Element element) {
        String entry="";
        if(element.getContentSize()>1) {
            entry=toLocalizedType((element.getChildText("Type")))+" | "+element.getChildText("Number");
        }
        return entry;
    }

    public static String toInternalType(String localType) {
        String type="";
        if(localType.equals("Extensi\u00f3n")) { type="Extension";
        } else if(localType.equals("Grupo")) { type="Group";
        } else if(localType.equals("Condici\u00f3n Temporal")) { type="TemporalCondition";
        } else if(localType.equals("Operadora autom\u00e1tica")) { type="AutoAttendant";
        } else if(localType.equals("Buz\u00f3n de voz")) { type="VoiceMail";
        } else if(localType.equals("Anuncio")) { type="Announcement";
        } else if(localType.equals("Cola")) { type="Queue";
        } else if(localType.equals("Destino Externo")) { type="ExternalDestination";
        } else if(localType.equals("Llamada remota")) { type="DisaCall";
        } else {JOptionPane.showMessageDialog(null,"Ha ocurrido un error. C\u00f3digo: 9753B","Mensaje",JOptionPane.ERROR_MESSAGE);
        }
        return type;
    }
    
    public static String toLocalizedType(String internalType) {
        String localizedType="";
        if(internalType.equals("Extension")) { localizedType="Extensi\u00f3n";
        } else if(internalType.equals("Group")) { localizedType="Grupo";
        } else if(internalType.equals("TemporalCondition")) { localizedType="Condici\u00f3n Temporal";
        } else if(internalType.equals("AutoAttendant")) { localizedType="Operadora autom\u00e1tica";
        } else if(internalType.equals("VoiceMail")) { localizedType="Buz\u00f3n de voz";
        } else if(internalType.equals("Announcement")) { localizedType="Anuncio";
        } else if(internalType.equals("Queue")) { localizedType="Cola";
        } else if(internalType.equals("ExternalDestination")) { localizedType="Destino Externo";
        } else if(internalType.equals("DisaCall")) { localizedType="Llamada remota";
        } else {JOptionPane.showMessageDialog(null,"Ha ocurrido un error. C\u00f3digo: 9753X","Mensaje",JOptionPane.ERROR_MESSAGE);
        }
        return localizedType;
    }
    
    /**
     * Copia un archivo a otro
     */
    public static void copyFile(File sourceFile,File destFile) throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {

            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

        } finally {
            if(is!=null) {
                is.close();
            }
            if(os!=null) {
                os.close();
            }
        }

    }

    /**
     * Genera una cadena al azar sobre los caracteres de la lista
     */
    public static String randomString(int len){

        char[] alphabet;

        //Alfabeto de minúsculas, dígitos y mayúsculas
        StringBuilder alphabetBuilder=new StringBuilder();
        for (char i = 'a'; i <= 'z'; i++) { alphabetBuilder.append(i); }
        for (char i = '0'; i <= '9'; i++) { alphabetBuilder.append(i); }
        for (char i = 'A'; i <= 'Z'; i++) { alphabetBuilder.append(i); }

        if(len<=0) { throw new IllegalArgumentException("Lenght not suitable: "+len); }

        alphabet = alphabetBuilder.toString().toCharArray();

        char[] generatedString = new char[len];
        SecureRandom random = new SecureRandom();

        for(int i=0;i<len;i++)
        {
            generatedString[i]=alphabet[random.nextInt(alphabet.length)];
        }
        return new String(generatedString);
    }

    /**
     * Concatena una lista de errores en un único mensaje
     */
    public static String buildErrorMessage(String heading,List errorMessages){
        if(heading==null) {
            heading="Se han encontrado los siguientes errores:";
        }
        StringBuilder message=new StringBuilder();
        message.append(heading).append("\n\n");
        for(String error : (List<String>)errorMessages) {
            message.append(error).append("\n");
        }
        return message.toString();    
    }

    public static void fillAccountsTable(DefaultTableModel table,Element pbx) {
        table.setRowCount(0);
        for(Element accountElement : (List<Element>)pbx.getChildren("Account")) {
            Element account=accountElement;
                Element voiceMail=account.getChild("VoiceMail");
                Element mobility=account.getChild("Mobility");
                table.addRow(new Object[]{
                        account.getChildText("Number"),
                        account.getChildText("Name"),
                        account.getChildText("Context"),
                        account.getChildText("CLIP"),
                        account.getChildText("Secret"),
                        account.getChildText("DTMF"),
                        account.getChildText("HuntGroups"),
                        !account.getChildText("IncomingCalls").equals("0"),
                        !account.getChildText("OutgoingCalls").equals("0"),
                        account.getChildText("Qualify").equals("yes"),
                        account.getChildText("NAT").equals("yes"),
                        account.getChildText("Host"),
                        account.getChildText("Codecs"),
                        !account.getAttributeValue("enabled").equals("0"),
                        !account.getAttributeValue("video").equals("0"),
                        !voiceMail.getAttributeValue("enabled").equals("0"),
                        voiceMail.getChildText("Password"),
                        voiceMail.getChildText("Email"),
                        !voiceMail.getAttributeValue("attach").equals("0"),
                        !voiceMail.getAttributeValue("addCID").equals("0"),
                        !voiceMail.getAttributeValue("addDate").equals("0"),
                        !voiceMail.getAttributeValue("autoDelete").equals("0"),
                        !mobility.getAttributeValue("enabled").equals("0"),
                        mobility.getChildText("Type"),
                        mobility.getChildText("Time1_Start"),
                        mobility.getChildText("Time1_End"),
                        mobility.getChildText("Time2_Start"),
                        mobility.getChildText("Time2_End"),
                        mobility.getChildText("Days"),
                        mobility.getChildText("extSIP"),
                        mobility.getChildText("extIAX"),
                        mobility.getChildText("ExternalNumber"),
                        account.getAttributeValue("aors"),
                        account.getChildText("StreamsAudio"),
                        account.getChildText("StreamsVideo"),
                        account.getChildText("OverlapDialing").equals("yes"),
                        account.getChildText("DirectMedia").equals("yes"),
                        account.getChildText("SupportICE").equals("yes"),
                        account.getChildText("WebRTC").equals("yes"),
                        account.getChildText("SendRPID").equals("yes"),
                        account.getChildText("SendPAI").equals("yes"),
                        account.getChildText("TrustIdInbound").equals("yes"),
                        account.getChildText("TrustIdOutbound").equals("yes"),
                        account.getChildText("TLS").equals("yes")
                });
            }
    }
        
    /*************************************************************************
     * VALIDADORES DE DATOS
     ************************************************************************/

    public static String formatMacAddress(String value) {
        StringBuilder macAddressBuilder=new StringBuilder();

        //Quita todo lo que no sea un caracter de palabra
        value=value.replaceAll("[^\\w]","").toUpperCase();

        for(int i=0; i<12; i=i+2) {
            macAddressBuilder.append(value.substring(i, i+2));
            //Mete el separador en todos menos en el último par
            if(i<10) {
                macAddressBuilder.append(":");
            }
        }
        return macAddressBuilder.toString();
    }

    public static String normalizeKey(String foreignKey) {
        foreignKey=foreignKey.replaceAll("[^\\w]","").toLowerCase();
        return foreignKey;
    }

    /**
     * Devuelve true si es una dirección IP con formato IPv4
     */
    public static boolean isValidIpv4(String ipv4Address) {
        boolean isValidIP=true;
        if(ipv4Address.matches("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$")) {
            String[] ip=ipv4Address.split("\\.");
            for(int i=0;i<ip.length;i++) {
                if(Integer.parseInt(ip[i])<0 || Integer.parseInt(ip[i])>255) {
                    isValidIP=false;
                }
            }
        } else {
            isValidIP=false;
        }
        return isValidIP;
    }

    /**
     * Comprueba si es una rango IPv4 en formato CIDR.
     * También acepta una sola IP, ya que es un caso especial.
     */
    public static boolean isValidIpv4Cidr(String ipv4cidrRange) {

        boolean isValidRange=true;
        String[] range;

        //Comprueba que si contiene máscara sea correcta
        range=ipv4cidrRange.split("/");

        if(range.length==2) {

            //Comprueba que es un número válido su máscara (más de 0, menos de 33)
            try {
                if(Integer.parseInt(range[1])<=0 || Integer.parseInt(range[1])>32) {
                    isValidRange=false;
                }
            } catch(NumberFormatException e) {
                isValidRange=false;
            }

        } else if (range.length!=1) {
            isValidRange=false;
        }

        //Si todo es correcto comprueba la IP del rango (o IP única si no hay rango)
        if(isValidRange) {
            isValidRange=isValidIpv4(range[0]);
        }

        return isValidRange;
    }

    /**
     * Siempre devuelve true
     */
    public static boolean alwaysTrue(String variableValue) {
        return true;
    }

    /**
     * Devuelve true si es un puerto por encima de un valor mínimo y menor o igual que 65535
     */
    public static boolean isPortAbove(String portValue, int minLimit) {
        boolean checkResult=true;
        try {
            int port=Integer.parseInt(portValue);
            if(port <= minLimit || port>=65536) {
                checkResult=false;
            }
        } catch(NumberFormatException e) {
            checkResult=false;
        }
        return checkResult;
    }

    /**
     * Devuelve true si es un número cuyo valor sólo puede caber en 12 bits y es positivo o cero
     */
    public static boolean isValidCode12Bit(String value) {
        boolean checkResult=true;
        try {
            int port=Integer.parseInt(value);
            if(port < 0 || port>=4096) {
                checkResult=false;
            }
        } catch(NumberFormatException e) {
            checkResult=false;
        }
        return checkResult;
    }

    public static boolean isValidMacAddress(String macAddress) {
        //Elimina todo menos caracteres de palabra
        macAddress=macAddress.replaceAll("[^\\w]","");
        //Debe contener 12 caracteres hexadecimales
        return macAddress.matches("^[0-9A-Fa-f]{12}$");
    }

    public static boolean isBetween4And6(int check,int isBetween4And6,int ignoreParameter) {
        boolean checkResult=true;
        if(check<=3 || check>=7) {
            checkResult=false;
        }
        return checkResult;
    }

    public static boolean isValidUrl(String url) {

        boolean valid=false;

        try {
            URL checkUrl=new URL(url);
            checkUrl.toURI();
            valid=true;
        } catch(MalformedURLException | URISyntaxException e) {
            valid=false;
        }
        return valid;
    }

    public static boolean isNumeric(String value) {
        return value.matches("^\\d+$");
    }

    public static boolean isPositiveInt(String value) { 
        boolean checkResult=false;

        try {
           int integer=Integer.parseInt(value);
           if(integer>0) {
              checkResult=true;
           }
        } catch(Exception e) {
        }
        return checkResult;
    }

    public static boolean isValidHostPort(String host) {
        boolean checkResult=true;

        //Comprueba que esté el puerto
        String[] hostPort=host.split(":");

        if(hostPort.length>1) {

            host=hostPort[0];
            String port=hostPort[1];

            if(!isPortAbove(port,0)) {
                checkResult=false;
            }
        }


        //Comprueba el host
        if(!isValidIpv4(host) && !host.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
            checkResult=false;
        }

        return checkResult;
    }

    public static boolean isLessThan(String value, String comparand) {
        boolean checkResult=true;

        try {
            int integerA=Integer.parseInt(value);
            int integerB=Integer.parseInt(comparand);

            if(integerA>=integerB) {
                checkResult=false;
            }

        } catch(Exception e) {
            checkResult=false;
        }

        return checkResult;
    }

    public static boolean isValidHostname(String host) {
        boolean checkResult=true;

        //Comprueba el host
        if(!isValidIpv4(host) && !host.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
            checkResult=false;
        }

        return checkResult;
    }
}
