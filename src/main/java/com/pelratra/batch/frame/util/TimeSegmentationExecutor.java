/*
 * Splits one day into equal windows of whole hours, written as HHmmss strings, calls the action
 * once per window and keeps each non-null result; lengths missing from the table get one whole-day
 * call instead. The start and end fields are moved by execute and never reset, so a second call on
 * the same instance continues from where the first stopped.
 */
package com.pelratra.batch.frame.util;

import com.pelratra.gray.api.handler.GetParamsHandlerX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeSegmentationExecutor<R> {
	
	private int start = 0;
	private int end = 5959;
	
	// 键：每段的小时数；值：最后一段的开始时间与步长（HHmmss）
	private static final Map<Integer, TimeSegment> SEGMENTS = new HashMap<Integer, TimeSegment>(){
		
		private static final long serialVersionUID = 1L;

		{
			put(1, new TimeSegment(230000, 10000));
			put(2, new TimeSegment(220000, 20000));
			put(3, new TimeSegment(210000, 30000));
			put(4, new TimeSegment(200000, 40000));
			put(6, new TimeSegment(180000, 60000));
			put(8, new TimeSegment(160000, 80000));
			put(12, new TimeSegment(120000, 120000));
		}
	};
	
	public static boolean isQueryAll(int length) {
		return !SEGMENTS.containsKey(length);
	}

	public List<R> execute(GetParamsHandlerX<R, String[]> action, int length) throws Exception {
		TimeSegment segment = SEGMENTS.get(length);
		List<R> results = new ArrayList<>();
		if (segment != null) {
			int step = segment.getStep();
			// For length 2, end starts at 015959 and windows run 000000-015959, 020000-035959 up
			// to 220000-235959; steps are whole hours, so the minute and second digits never
			// carry.
			end = end + 10000 * (length - 1);
			while (start <= segment.getCritical()) {
				String s = String.format("%06d", start);
				String e = String.format("%06d", end);
				R r = action.get(new String[]{s, e});
				if (r != null) {
					results.add(r);
				}
				start += step;
				end += step;
			}
		} else {
			// query all
			R r = action.get(new String[]{"000000", "235959"});
			if (r != null) {
				results.add(r);
			}
		}
		return results;
	}
	
	static class TimeSegment {
		
		private int critical;
		private int step;
		
		public TimeSegment(int critical, int step) {
			this.critical = critical;
			this.step = step;
		}

		public int getCritical() {
			return critical;
		}

		public int getStep() {
			return step;
		}
		
	}

}
