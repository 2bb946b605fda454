package com.gi.talkinggingerbread.listeners;

import android.view.View;

import com.gi.talkinggingerbread.views.DialogChristmasCard;

public class OnClickListenerChangeFondos implements View.OnClickListener{
	private String direction;
	private int tamFondos;
	/**
	 * Shared by the left and the right arrow, so each steps from the background the other left.
	 */
	private static int index;
	
	
	public OnClickListenerChangeFondos(String direction)
	{
		this.direction = direction;
		// The size is read once here. listFondos must already be filled, and entries added later
		// are never reached.
		tamFondos = DialogChristmasCard.listFondos.size();
		index = 0;
	}
	
	
/**
 * Dependiendo del lado por el que se pretenda cambiar realiza lo siguiente:	
 * Si cambia por la izquierda se comprueba si el índice está en la posición 0, ya que esto implica que la posición anterior de la
 * lista es la última de la misma y por lo tanto debe ir el index hasta esa posición. Si cambia por la derecha estando en la última
 * posición, la nueva posición es la primera de los fondos de la lista.
 */
	@Override
	public void onClick(View v) {
		if(direction.equals("izq"))
		{
			if(index == 0)
			{
				// Going left from 0 wraps to the last entry. With 5 backgrounds, index 0 becomes
				// 4.
				index = tamFondos - 1;
				DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
			}
			else
			{
				index = index - 1;
				DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
			}
				
		}
		else
		{
			if(index == tamFondos - 1)
			{
				index = 0;
				DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
			}
			else
			{
				index = index + 1;
				DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
			}
		}
		
	}

}
