/*
 * Standalone command-line tool that turns a plain-text parameter list in the working directory
 * into an XML template file. Each line containing '=' loses any leading '#' and spaces. Lines that
 * then start with 'P' become elements named after the key, with the value as their text. These go
 * inside a config element, wrapped by a gs_provision root that also holds an empty mac element.
 * main only invokes the constructor, which does all the work, and seenParams keeps the first value
 * seen for each key.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ProvisionGrandstreamTemplateUpgrade {
    
    /**
     * Maps each key to the first value seen for it; only checkIfParameterCanBeAdded reads or
     * writes it.
     */
    private HashMap seenParams = new HashMap();
    
    public ProvisionGrandstreamTemplateUpgrade () {
		File newConf = new File("gxp2130_40_60_70_35_config_1.0.9.108.txt");
                File newTemplate = new File("template_gxp21X0.xml");
                
                Element config = new Element("config").setAttribute("version", "1");
                
                try {
                    BufferedReader in = new BufferedReader(new FileReader(newConf));
                    System.out.println("Reading file: " + newConf);
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.contains("=")) {
                            // Commented lines count too, so "# P30 = 1" becomes "P30 = 1".
                            line = line.replaceFirst("^#?\\s*", "");
                            if (line.indexOf("P") == 0) {
                                String[] params;
                                // Splits at every '=' and the spaces around it: "P30 = 1" gives
                                // ["P30", "1"], while "P30 =" gives ["P30"] because trailing empty
                                // strings are dropped, hence the empty value.
                                params = line.split("\\s*=\\s*");
                                String value = (params.length > 1) ? params[1] : "";
                                // Keys containing '/' are skipped, since JDOM's Element
                                // constructor rejects names that are not valid XML.
                                if (! params[0].contains("/")) {
                                    if (checkIfParameterCanBeAdded(params[0], value)) {
                                        Element element = new Element(params[0]).setText(value);
                                        config.addContent(element);
                                    }
                                }
                            }
                        }
                    }
                    
                    File outfile = newTemplate;
                    Element root = config;
                    Element rootNode = new Element("gs_provision").setAttribute("version", "1");
                    rootNode.addContent(new Element("mac"));
                    rootNode.addContent(root);

                    Document doc = new Document(rootNode);
                    System.out.println("Writing file: " + outfile);

                    XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
                    // Written only after the whole input has been read; any exception is printed
                    // below and the constructor still completes.
                    FileOutputStream outstream = new FileOutputStream(outfile);
                    try {
                        output.output(doc, outstream);
                    } finally {
                        outstream.close();
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                
                System.out.println("\nRemember to delete de files from LanletixControl source tree to avoid commits.");
	}
    
    private boolean checkIfParameterCanBeAdded (String key, String value) {
        boolean shouldWeAddThisOption = true;
        
        // Later occurrences of a key are never added; a warning is printed only when their value
        // differs from the first.
        if (seenParams.containsKey(key)) {
            if (! ((String) seenParams.get(key)).equals(value)) {
                System.out.println("Warning: Skipping duplicate parameter with different values: " + key);
            }
            shouldWeAddThisOption = false;
        } else {
            seenParams.put(key, value);
        }
        
         return shouldWeAddThisOption;
    }
    
    public static void main(String[] args) {
		new ProvisionGrandstreamTemplateUpgrade();
	}
    
}
