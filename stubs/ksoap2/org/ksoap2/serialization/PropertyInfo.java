/*
 * Stand-in for ksoap2's PropertyInfo (ksoap2 is served by no registry here): one named value of a
 * SOAP request, with only the members the app's WebService uses.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public Object value;
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
