package com.gi.talkinggingerbread.listeners;

import android.view.View;

import com.gi.talkinggingerbread.views.DialogChristmasCard;

public class OnClickListenerChangeGalleta implements View.OnClickListener{
	private String direction;
	private int tamGalletas;
	/**
	 * Shared by the left and the right arrow, so each steps from the cookie the other left.
	 */
	private static int index;
	
	
	public OnClickListenerChangeGalleta(String direction)
	{
		this.direction = direction;
		// The size is read once here. listGalletas must already be filled, and entries added later
		// are never reached.
		tamGalletas = DialogChristmasCard.listGalletas.size();
		index = 0;
	}
	
	
/**
 * Dependiendo del lado por el que se pretenda cambiar realiza lo siguiente:	
 * Si cambia por la izquierda se comprueba si el índice está en la posición 0, ya que esto implica que la posición anterior de la
 * lista es la última de la misma y por lo tanto debe ir el index hasta esa posición. Si cambia por la derecha estando en la última
 * posición, la nueva posición es la primera de las galletas de la lista.
 */
	@Override
	public void onClick(View v) {
		if(direction.equals("izq"))
		{
			if(index == 0)
			{
				// Going left from 0 wraps to the last entry. With 4 cookies, index 0 becomes 3.
				index = tamGalletas - 1;
				DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
			}
			else
			{
				index = index - 1;
				DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
			}
				
		}
		else
		{
			if(index == tamGalletas - 1)
			{
				index = 0;
				DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
			}
			else
			{
				index = index + 1;
				DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
			}
		}
		
	}

}
