/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is served by no registry here): a request element, its
 * namespace and name, and its properties in order. Only the members the app's WebService uses.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final ArrayList<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** Copies the name and value of the property at index into info. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.value = p.value;
        info.type = p.type;
    }

    public void setProperty(int index, Object value) {
        properties.get(index).value = value;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo p = new PropertyInfo();
        p.name = name;
        p.value = value;
        return addProperty(p);
    }

    PropertyInfo getProperty(int index) {
        return properties.get(index);
    }
}
