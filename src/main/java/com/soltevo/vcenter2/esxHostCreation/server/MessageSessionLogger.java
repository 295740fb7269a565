/*
 * Keeps a list of progress strings in an HttpSession under a caller-chosen key, so one request can
 * write them and a later one can read them. Every read and write locks the session object.
 * flushMessages hands back the current list and stores a new empty one, so each message is
 * returned only once. Passing true to the three-argument constructor clears any earlier list
 * before use.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

/**
 *
 * This request Logger is tied to the calling request context (user session and appserver request) for the current callback
 */
public class MessageSessionLogger {
    HttpSession session;
    String key;

    MessageSessionLogger(String key, HttpSession session) {
        this(key, session, false);
    }

    MessageSessionLogger(String key, HttpSession session, boolean initialize) {
        this.session = session;
        this.key = key;
        if (initialize) {
            initialize();
        }
    }

    public void logMessage(String message) {
        synchronized (session) {
            this.getMessages().add(message);
        }
    }

    public ArrayList<String> flushMessages() {
        ArrayList<String> messages;
        synchronized (session) {
            messages = this.getMessages();
            this.initialize();
        }
        return messages;
    }

    private void initialize() {
        synchronized (session) {
            session.setAttribute(this.key, new ArrayList<String>());
        }
    }

    /**
     * Creates and stores an empty list when the attribute is missing, so logMessage and
     * flushMessages never see null.
     */
    private ArrayList<String> getMessages() {
        ArrayList<String> messages = (ArrayList<String>) session.getAttribute(this.key);
        if (messages == null) {
            messages = new ArrayList<String>();
            session.setAttribute(this.key, messages);
        }

        return messages;
    }

}
