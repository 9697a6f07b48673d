package servlets;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class Agenda
 */
@WebServlet("/guardar")
public class Agenda extends HttpServlet {
	private static final long serialVersionUID = 1L;
       
    public Agenda() {
        super();
    }

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.getWriter().append("Served at: ").append(request.getContextPath());
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		int numeracionArchivo = 1;

		// Probes 1.txt, 2.txt, … and stops at the first number whose file it could create, so the new
		// file takes the lowest unused number, even when that is a gap left by a deleted file.
		// createNewFile checks and creates in one step, so two requests never take the same number.
		while(true) {
			
			String ruta = getServletContext().getRealPath("/archivos/"+numeracionArchivo+".txt");
			File archivo = new File(ruta);
			
			if(archivo.createNewFile())
				break;
			
			numeracionArchivo++;
		}

		System.out.println("Se crea el archivo " + numeracionArchivo + ".txt");
		// Hacer un archivo
		File archivo = new File(getServletContext().getRealPath("/archivos/"+numeracionArchivo+".txt"));
		// The probe loop has already created this file, so this call finds it there.
		archivo.createNewFile();
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(archivo));

		
		// A missing parameter comes back as null, and string concatenation then writes the text
		// "null" on that line.
		String nombre = request.getParameter("nombre");
		String correoElectronico = request.getParameter("correo_electronico");
		String telefono = request.getParameter("telefono");
		String direccion = request.getParameter("direccion");
		
		System.out.println(nombre);
		System.out.println(correoElectronico);
		System.out.println(telefono);
		System.out.println(direccion);
		
		// Each field goes on its own line with a trailing space, always in the order nombre,
		// correo, teléfono, dirección.
		bw.write(nombre + " " +"\n");
		bw.write(correoElectronico + " " +"\n");
		bw.write(telefono + " " +"\n");
		bw.write(direccion + " " +"\n");

		// Closing flushes the buffer, so nothing reaches disk before this point.
		bw.close();
		

		PrintWriter respuesta = response.getWriter();
		
		// Esto es para Cabecera
		respuesta.println("<!DOCTYPE html>");
		respuesta.print("<html>");
		respuesta.println("<head>");
		respuesta.println("<meta charset=\"UTF-8\">");
		respuesta.println("<title>Convertidor!</title>");
		respuesta.println("</head>");
		
		// Cuerpo
		respuesta.println("<body>");
			
			// Tells the client which numbered file received the entry.
			respuesta.println("Agregado en "+numeracionArchivo+".txt");
			
		respuesta.println("</body>");
		
		// Pié
		respuesta.println("</html>");
	}

}
