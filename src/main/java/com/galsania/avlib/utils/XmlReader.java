package com.galsania.avlib.utils;

public class XmlReader {
    private String xML;
    private String nextText;
    private int nextEvent;
    private Object name;
    private int eventType;
    public int getEventType() { return eventType; }
    public Object getName() { return name; }
    public int getNextEvent() { return nextEvent; }
    public String getNextText() { return nextText; }
    public void setXML(String xML) { this.xML = xML; }
}
