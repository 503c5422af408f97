package com.zallalix.widget;

import com.zallalix.bean.PersonDto;

import java.util.Comparator;

public class PinyinComparator implements Comparator<PersonDto> {

	/**
	 * Order is "☆" first, then "#", then the rest by String.compareTo; equal letters compare equal.
	 * A null sort letter throws NullPointerException.
	 */
	public int compare(PersonDto o1, PersonDto o2) {
		int flag;
		if(o1.getSortLetters().equals(o2.getSortLetters())){
			flag=0;
		} else if(o1.getSortLetters().equals("☆")){
			flag=-1;
		} else {
			if (o2.getSortLetters().equals("☆")) {
				flag = 1;
			} else {
				if(o1.getSortLetters().equals("#")){
					flag=-1;
				} else {
					if(o2.getSortLetters().equals("#")){
						flag=1;
					} else {
						flag = o1.getSortLetters().compareTo(o2.getSortLetters());	
					}
				}
			}
		}
		return flag;
	}

}
