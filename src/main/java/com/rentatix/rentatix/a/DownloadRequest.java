package com.rentatix.rentatix.a;

import android.os.SystemClock;

import com.rentatix.rentatix.data.Attachment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;

/**
 * Represents a DownloadRequest.
 * <p>
 * Is Comparable so sequential downloads are performed in fifo order.
 * A DownloadRequest with the same priority beats another with the same
 * priority on the time of the its creation.
 * 
 * @param <ResponseType> Return type of downloading data
 */
public abstract class DownloadRequest<ResponseType> implements Comparable {
	
   // ID Stuff must be static
	private final static AtomicInteger idCounter = new AtomicInteger(0);
	/**
	 * All subclasses share one static counter, so every request gets a distinct id that increases
	 * from 0. AtomicInteger keeps ids distinct even when requests are created on several threads.
	 */
	public final Integer requestId = idCounter.getAndIncrement();
	
	public final String url;
	public final boolean post;

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public RequestListener listener;
	
	// <Param Name, List of Values>
	private Map<String, List<String>> params;
	
	public Map<String, Attachment> attachments;
	
	// Result of the request, delivered to the listener
	protected ResponseType response;

	
	// Priority of request
	private int priority;
	// Creation timestamp
	private final long startTime;
	private boolean cancelled;
	private boolean finished;
	
	/**
	 * Requests made with only a URL default to POST.
	 */
	public DownloadRequest(final String url) {
		this(url, true);
	}
	
	public DownloadRequest(final String url, boolean post) {
		this.url = url;
		this.params = new HashMap<String, List<String>>();
		this.post = post;
		
		// uptimeMillis only moves forward while the device is up. comparePriority uses it to break
		// ties between requests of equal priority.
		this.startTime = SystemClock.uptimeMillis();
		// The default priority is 3. A lower number compares as smaller, so it sorts ahead.
		this.priority = 3;
		this.cancelled = false;
		this.finished = false;
	}
	
	@Override
	public int compareTo(Object another) {
		// Any argument that is not a DownloadRequest throws ClassCastException.
		DownloadRequest<?> other = (DownloadRequest<?>)another;
		
		return this.comparePriority(other);
	}
	
	// Comparator for Comparable interface
	public final int comparePriority(DownloadRequest<?> other) {
        if (other == null)
            throw new NullPointerException();

        // Example: priorities 1 and 3 give -2, so the priority-1 request comes first. With equal
        // priorities, start times 1000 and 1500 give -500, so the older request comes first.
        int primaryDiff = this.priority - other.priority;
        if (primaryDiff == 0) {
        		long d = (startTime - other.startTime);
        		return (int)d;
        }
        return primaryDiff;
	}
	
	public final Map<String, List<String>> getParams() {
		return params;
	}

	/**
	 * Implemented by sub classes.
	 * Used to parse the response from the HTTP server.
	 * 
	 * @param response response from the server
	 * @throws Exception thrown when there is an error parsing raw response
	 */
	public abstract void parseResponse(final HttpResponse response) throws Exception;

	// Report the progress to the listener
	public final void reportProgress(int percent) {
       // With no listener set, progress and responses are silently dropped.
       if (listener != null)
        	listener.onProgress(percent);
	}
	
	/**
	 * Reports a successful completion to the listener.
	 */
	public final void deliverResponse(){
        if (listener != null)
        	listener.onResponse(response);
	}
	
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	
	public final boolean isCancelled() {
		return cancelled;
	}
	
	public final void cancel() {
		// This only sets a flag; whatever runs the request has to check isCancelled.
		cancelled = true;
	}
	
	public final boolean isFinished() {
		return finished;
	}
	
	public final void markFinished() {
		finished = true;
	}
	
	public final void addStringParam(final String name, final String str) {
		// A null value is stored as an empty string, so no list ever holds null.
		final String value = str == null ? "" : str;

		// Adding the same name again appends rather than replaces. Adding "id" twice keeps both
		// values, in the order they were added.
		if(params.containsKey(name)) {
			List<String> values = params.get(name);
			values.add(value);
			params.put(name, values);
		} else {
			// Arrays.asList is fixed-size, so it is copied into an ArrayList. Otherwise the append
			// path would throw UnsupportedOperationException.
			List<String> values = new ArrayList<String>(Arrays.asList(value));
			params.put(name, values);
		}
	}
	
	public final void addIntParam(final String name, final int i) {
		final String value = Integer.toString(i);
		
		if(params.containsKey(name)) {
			List<String> values = params.get(name);
			values.add(value);
			params.put(name, values);
		} else {
			List<String> values = new ArrayList<String>(Arrays.asList(value));
			params.put(name, values);
		}
	}
	
	public final void addDoubleParam(final String name, final double d) {
		final String value = Double.toString(d);
		
		if(params.containsKey(name)) {
			List<String> values = params.get(name);
			values.add(value);
			params.put(name, values);
		} else {
			List<String> values = new ArrayList<String>(Arrays.asList(value));
			params.put(name, values);
		}
	}
	
	public final void addBooleanParam(final String name, final boolean b) {
		String value;
		if(b) { 
			value = "true"; 
		} else { 
			value = "false"; 
		}
		
		if(params.containsKey(name)) {
			List<String> values = params.get(name);
			values.add(value);
			params.put(name, values);
		} else {
			List<String> values = new ArrayList<String>(Arrays.asList(value));
			params.put(name, values);
		}
	}
	
	/**
	 * The map is created on first use and stays null until then, so readers must check for null.
	 * Reusing a name replaces the earlier attachment.
	 */
	public final void addAttachment(String name, Attachment attachment) {
		if(attachments == null) {
			attachments = new HashMap<String, Attachment>();
		}
		
		attachments.put(name, attachment);
	}
	
	public String toString() {
		StringBuilder parameterString;
		boolean first = true;
		
		
		parameterString = new StringBuilder();
		
		for (Map.Entry<String, List<String>> entry : params.entrySet()) {
			for (String value : entry.getValue())
			{
				if(!first) {
					parameterString.append("/");
				}
				first = false;
				parameterString.append(String.format("%1s=%2s", entry.getKey(), value));
			}
		}
		
		parameterString.setLength(0);
        parameterString.trimToSize();
		
		return String.format("DownloadRequest: %1$s: %2$s: %3$s", url, parameterString.toString(), post ? "post" : "get");
	}
}
